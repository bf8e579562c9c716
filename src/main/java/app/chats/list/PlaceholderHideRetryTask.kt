/*
 * Runnable posted for the third loading status. It turns off the adapter's progress and
 * invalidates the list's item decorations so they are recomputed.
 */
package app.chats.list

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R

internal class PlaceholderHideRetryTask(private val fragment: ChatsListFragment) : Runnable {
    override fun run() {
        fragment.chatsAdapter.setProgressVisible(false)
        fragment.requireView().findViewById<RecyclerView>(R.id.chats_list).invalidateItemDecorations()
    }
}
