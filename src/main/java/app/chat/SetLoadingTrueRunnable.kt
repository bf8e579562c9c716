/*
 * Switches the chat adapter into its loading-more state, and does nothing while no adapter exists.
 */
package app.chat

import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class SetLoadingTrueRunnable(private val screen: LinkOpener) : Runnable {

    override fun run() {
        val messagesAdapter = screen.chatAdapter
        messagesAdapter?.setLoadingMore(true)
    }

}
