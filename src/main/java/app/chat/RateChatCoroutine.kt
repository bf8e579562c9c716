package app.chat

import app.data.remote.RateChatCoroutine as RateChatContinuation
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import com.synevik.library.ui.screens.chat.events.ChatUiEvent
import o.j.a.d.e.q.ChatHelpers

internal class RateChatCoroutine(val viewModel: ChatViewModel, val rating: Int) {

    suspend fun invokeSuspend() {
        try {
            val remote = viewModel.repository.remoteRepository
            ChatHelpers.withRetry(block = RateChatContinuation(remote, viewModel.chatId, rating))
            // HideRating is posted only if the request returned without throwing; failures are
            // printed and never reported.
            viewModel.uiEvents.postValue(ChatUiEvent.HideRating)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
