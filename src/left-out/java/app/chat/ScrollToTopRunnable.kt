package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.resources.dimen2.ViewIds

class ScrollToTopRunnable(private val screen: LinkOpener) : Runnable {
    override fun run() {
        // Calls smoothScrollToPosition with 0 on the messages_list RecyclerView.
        screen.getChatView<RecyclerView>(ViewIds.messages_list).smoothScrollToPosition(0)
    }

}
