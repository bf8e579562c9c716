/*
 * Copies the messages list's current pixel width into the adapter's selectedId, and only when an
 * adapter exists.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.resources.dimen2.ViewIds
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class UpdateViewportWidthRunnable(private val screen: LinkOpener) : Runnable {
    override fun run() {
        val messagesAdapter = screen.chatAdapter
        if (messagesAdapter != null) {
            val messages = screen.requireView().findViewById<RecyclerView>(ViewIds.messages_list)
            // A list that has not been laid out yet reports width 0, and that 0 is what gets
            // stored.
            messagesAdapter.selectedId = messages.width
        }
    }

}
