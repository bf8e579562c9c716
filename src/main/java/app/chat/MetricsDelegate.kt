/*
 * Holds the repository, broadcast notification and listener that the broadcast click and open
 * reporters read, and acts as a coroutine scope whose context is Dispatchers.IO.
 */
package app.chat

import app.chat.message.model.Message.Notification
import app.repository.ChatRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MetricsDelegate(
    val repository: ChatRepository,
    val broadcastData: Notification,
    val listener: MetricsDelegate.Listener) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    interface Listener
}
