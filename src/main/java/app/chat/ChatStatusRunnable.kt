package app.chat

import com.synevik.library.presentation.viewmodels.chat.ChatViewModel
import com.synevik.library.ui.screens.chat.events.ChatUiEvent

/**
 * Posts ChatStatusChanged, so run() may be called from any thread.
 */
class ChatStatusRunnable(val viewModel: ChatViewModel) : Runnable {

    override fun run() {
        viewModel.uiEvents.postValue(ChatUiEvent.ChatStatusChanged)
    }
}
