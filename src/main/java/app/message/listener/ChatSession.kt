/*
 * Runs two coroutines on a background scope. The first reads requests from prefetchItems, sizes
 * the pool for each view type and queues one pendingItems entry per missing holder. The second is
 * handed to PrepareViewHoldersJob. Every step that touches the pool runs on the main thread.
 */
package app.message.listener

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds rows for the pool: each request asks for up to start holders of view type item, made by
 * range; they are built one at a time and put into the pool on the main thread.
 */
class ChatSession(context: Context, private val pool: RecyclerView.RecycledViewPool) {

    class PrefetchItem(
        val range: suspend (ViewGroup, Int) -> RecyclerView.ViewHolder,
        val item: Int,
        val start: Int
    )

    /**
     * SupervisorJob keeps a failure in one coroutine from cancelling the other.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Unlimited capacity, so send never suspends the caller.
     */
    val prefetchItems = Channel<PrefetchItem>(Channel.UNLIMITED)
    val pendingItems = Channel<PrefetchItem>(Channel.UNLIMITED)

    // Rows are built against this parent for their layout params only; they are never added to it.
    private val fakeParent = FrameLayout(context)

    init {
        scope.launch {
            for (request in prefetchItems) {
                // Example: start 10 with 3 holders already pooled gives 7 entries. A pool already
                // at or above start gives none, because repeat with zero or less does nothing.
                val missing = withContext(Dispatchers.Main) {
                    pool.setMaxRecycledViews(request.item, request.start)
                    request.start - pool.getRecycledViewCount(request.item)
                }
                repeat(missing) { pendingItems.send(request) }
            }
        }
        scope.launch { PrepareViewHoldersJob(this, this@ChatSession).run() }
    }

    suspend fun prepareViewHolder(range: suspend (ViewGroup, Int) -> RecyclerView.ViewHolder, viewType: Int) {
        // The caller's builder makes the holder off the main thread, against fakeParent.
        val holder = range(fakeParent, viewType)
        // The pool files a holder under its view type, which only an adapter sets; built here, it
        // gets it the same way the fragment reaches the pool's attach.
        val type = RecyclerView.ViewHolder::class.java.getDeclaredField("mItemViewType")
        type.isAccessible = true
        type.setInt(holder, viewType)
        withContext(Dispatchers.Main) { pool.putRecycledView(holder) }
    }
}
