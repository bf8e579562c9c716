/*
 * Runnable that turns off the adapter's loading-more state when an adapter exists, then
 * invalidates the messages list's item decorations; requireView throws if the fragment has no
 * view.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.resources.dimen2.ViewIds
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ScrollToBottomRunnableCopy(private val screen: LinkOpener) : Runnable {
    override fun run() {
        val messagesAdapter = screen.chatAdapter
        messagesAdapter?.setLoadingMore(false)
        val messages = screen.requireView().findViewById<RecyclerView>(ViewIds.messages_list)
        messages.invalidateItemDecorations()
    }

}
