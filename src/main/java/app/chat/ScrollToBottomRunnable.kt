package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.resources.dimen2.ViewIds
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ScrollToBottomRunnable(private val screen: LinkOpener) : Runnable {
    override fun run() {
        // Clears loading-more first, skipped without an adapter. invalidateItemDecorations on the list still runs.
        val messagesAdapter = screen.chatAdapter
        messagesAdapter?.setLoadingMore(false)
        val messages = screen.requireView().findViewById<RecyclerView>(ViewIds.messages_list)
        messages.invalidateItemDecorations()
    }

}
