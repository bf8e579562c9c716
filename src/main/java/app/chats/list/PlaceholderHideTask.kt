/*
 * Runnable posted for the second loading status. It turns off the adapter's progress and
 * invalidates item decorations so they are recomputed.
 */
package app.chats.list

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R

internal class PlaceholderHideTask(private val fragment: ChatsListFragment) : Runnable {
    override fun run() {
        fragment.chatsAdapter.setProgressVisible(false)
        fragment.requireView().findViewById<RecyclerView>(R.id.chats_list).invalidateItemDecorations()
    }
}
