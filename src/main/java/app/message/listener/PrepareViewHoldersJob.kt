/*
 * Drains the session's pendingItems channel in arrival order, passing each item's range and item
 * to prepareViewHolder until the channel closes.
 */
package app.message.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

internal class PrepareViewHoldersJob(
	private val scope: CoroutineScope,
	private val creator: ChatSession
) {

	suspend fun run() {
		creator.pendingItems.consumeEach { item ->
			creator.prepareViewHolder(item.range, item.item)
		}
	}

}
