package app.chat

import kotlinx.coroutines.launch

class StartMessagesLoader(private val screen: LinkOpener) : () -> Unit {
    override fun invoke() {
        val chatsController = screen.getChatController()
        // A new EndChatCoroutine is built on each call and launched on the chat controller.
        val endChatCoroutine = EndChatCoroutine(chatsController)
        chatsController.launch(block = endChatCoroutine)
    }

}
