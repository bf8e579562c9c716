/*
 * Creates an EndChatCoroutine for the fragment's view model and launches its invokeSuspend in a
 * coroutine on that view model's own scope.
 */
package app.chat

import kotlinx.coroutines.launch
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class StartMessagesLoader(private val screen: LinkOpener) : () -> Unit {
    override fun invoke() {
        val chatsController = screen.viewModel
        val endChatCoroutine = EndChatCoroutine(chatsController)
        chatsController.launch { endChatCoroutine.invokeSuspend() }
    }

}
