/*
 * Starts one prefetch job for each ContentType except NONE. Each job is launched in the repository
 * creator's scope and builds holders through a ViewInflateCoroutine bound to the scope given here.
 */
package app.chat.message.adapter

import app.chat.message.model.ContentType
import app.message.listener.ChatRepository
import app.message.listener.MessageListener
import app.message.listener.PrefetchBoundJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrefetchItemsCoroutine(
    val factory: ChatViewHolderFactory,
    private val model: MessageListener,
    private val scope: CoroutineScope,
) {

    suspend operator fun invoke() {
        ContentType.values().filter {
            it != ContentType.NONE
        }.forEach {
            val start = it.viewType
            // Constants with ordinal 1 or 2 get an end of 30, and all others get 2.
            val end = when (it.ordinal) {
                1 -> 30
                2 -> 30
                else -> 2
            }
            val coroutine = ViewInflateCoroutine(this, scope)
            // This throws ClassCastException if the model is not a ChatRepository.
            val repository = model as ChatRepository
            require(end > 0)
            val prefetcher = repository.creator
            prefetcher.scope.launch {
                PrefetchBoundJob(this, prefetcher, coroutine::invoke, start, end).run()
            }
        }
    }

}
