package app.message.listener

import kotlinx.coroutines.CoroutineScope

internal class PrefetchBoundJob(
	private val scope: CoroutineScope,
	private val creator: ChatSession,
	private val range: Function3<*, *, *, *>,
	private val item: Int,
	private val start: Int
) {

	suspend fun run() {
		// May suspend until the prefetch channel has room for the item.
		creator.prefetchItems.send(ChatSession.PrefetchItem(range, item, start))
	}

}
