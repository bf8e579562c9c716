package app.chat

import app.data.remote.RateChatCoroutine as RateChatContinuation
import com.synevik.library.ui.screens.chat.ChannelRepository
import o.j.a.d.e.q.d

internal class RateChatCoroutine(val viewModel: ChannelRepository, val rating: Int) {

    suspend fun invokeSuspend() {
        try {
            val remote = viewModel.repository.remote
            d.i(block = RateChatContinuation(remote, viewModel.chatId, rating))
            // RATING_SAVED is posted only if the request returned without throwing; failures are
            // printed and never reported.
            viewModel.viewAction.postValue(ChatViewAction.Action.RATING_SAVED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
