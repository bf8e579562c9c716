package app.chat

import com.synevik.library.ui.screens.chat.ChannelRepository

/**
 * Posts CHAT_STATUS_CHANGED, so run() may be called from any thread.
 */
class ChatStatusRunnable(val viewModel: ChannelRepository) : Runnable {

    override fun run() {
        viewModel.viewAction.postValue(ChatViewAction.Action.CHAT_STATUS_CHANGED)
    }
}
