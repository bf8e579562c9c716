/*
 * On reconnect, strips all handlers from the messaging socket, this one included, then asks the
 * repository to resubscribe and refresh messaging, and logs it.
 */
package app.socket.listeners

import app.util.logging.log
import io.socket.client.Socket
import io.socket.emitter.Emitter

class MessagingReconnectedHandler(
    private val messaging: Socket,
    private val repository: SocketRepository
) : Emitter.Listener {
    override fun call(vararg args: Any) {
        messaging.off()
        repository.resubscribe()
        repository.refreshMessaging()
        "HCSocketRepository".log("messaging reconnected")
    }
}
