package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.resources.dimen2.ViewIds

class ScrollToBottomRunnable(private val screen: LinkOpener) : Runnable {
    override fun run() {
        // Clears loading-more first, skipped without an adapter. invalidateItemDecorations on the list still runs.
        val messagesAdapter = screen.messagesAdapter
        messagesAdapter?.setLoadingMore(false)
        val messages = screen.getChatView<RecyclerView>(ViewIds.messages_list)
        messages.invalidateItemDecorations()
    }

}
