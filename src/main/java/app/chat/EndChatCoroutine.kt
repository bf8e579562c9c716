/*
 * Ends the view model's current chat on the server by calling endChat with its chatId through
 * ChatHelpers.withRetry, printing and swallowing any exception.
 */
package app.chat

import app.data.remote.endChat
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import o.j.a.d.e.q.ChatHelpers

internal class EndChatCoroutine(val viewModel: ChatViewModel) {

    suspend fun invokeSuspend() {
        try {
            val remote = viewModel.repository.remoteRepository
            ChatHelpers.withRetry(block = { remote.endChat(viewModel.chatId) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
