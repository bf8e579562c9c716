/*
 * Fetches one page of chat messages and hands it to the caller's block. It reports progress
 * through setLoading under loadingKey, first RUNNING and then success or FAILED, with auth errors
 * handled by a token reset instead.
 */
package app.chat

import app.chat.message.model.Message
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.screens.chat.events.ChatUiEvent
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import o.j.a.d.e.q.ChatHelpers

internal class MessagesRequestCoroutine internal constructor(
    val viewModel: ChatViewModel,
    val loading: Boolean,
    val loadingKey: String,
    val block: (Int, List<Message>) -> Unit,
    val page: Int,
    val limit: Int,
    val timestamp: Long?) {

    suspend fun invokeSuspend() {
        viewModel.setLoading(loading, LoadingState(LoadingState.Status.RUNNING, null, loadingKey))

        try {
            try {
                // A null timestamp is passed to getMessagesPage unchanged, together with chatId,
                // limit, page and isBroadcast.
                val messages = viewModel.repository.getMessagesPage(viewModel.chatId, limit, page, timestamp, viewModel.isBroadcast)
                // The block runs before success is set, so if it throws, the catch below treats
                // that exception like a failed load.
                block(page, messages)
                viewModel.setLoading(loading, LoadingState.success(loadingKey))

            } catch (e: Exception) {
                e.printStackTrace()
                // Errors rejected by ChatHelpers.isAuthError become FAILED with their message; otherwise the stored token is
                // cleared and the view is told to clear and reload.
                if(!ChatHelpers.isAuthError(e))
                    viewModel.setLoading(loading, LoadingState(LoadingState.Status.FAILED, e.localizedMessage, loadingKey))
                else {
                    viewModel.repository.secureRepository.clearToken()
                    viewModel.uiEvents.postValue(ChatUiEvent.ClearAndReload)
                }
            }

        } finally {
            // Runs on every path, including the auth-error branch, so isLoadingMessages is reset
            // whether the page loaded, failed or triggered a reload.
            viewModel.isLoadingMessages = false
        }
    }
}
