/*
 * Wraps the view holder factory, item and start values in a ChatSession.PrefetchItem and sends it
 * on the session's prefetchItems channel when run is called.
 */
package app.message.listener

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

internal class PrefetchBoundJob(
	private val scope: CoroutineScope,
	private val creator: ChatSession,
	private val range: suspend (ViewGroup, Int) -> RecyclerView.ViewHolder,
	private val item: Int,
	private val start: Int
) {

	suspend fun run() {
		creator.prefetchItems.send(ChatSession.PrefetchItem(range, item, start))
	}

}
