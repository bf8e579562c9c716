/*
 * Runnable that smoothly scrolls the fragment's messages list back to its first item.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.resources.dimen2.ViewIds
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ScrollToTopRunnable(private val screen: LinkOpener) : Runnable {
    /**
     * requireView throws IllegalStateException if the fragment's view is gone when this runs.
     */
    override fun run() {
        // Calls smoothScrollToPosition with 0 on the messages_list RecyclerView.
        screen.requireView().findViewById<RecyclerView>(ViewIds.messages_list).smoothScrollToPosition(0)
    }

}
