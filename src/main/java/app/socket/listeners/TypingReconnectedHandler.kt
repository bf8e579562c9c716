/*
 * On reconnect, clears all handlers from the socket and calls refreshTyping; unlike the messaging
 * and onliner reconnect handlers it does not call resubscribe.
 */
package app.socket.listeners

import app.util.logging.log
import io.socket.client.Socket
import io.socket.emitter.Emitter

class TypingReconnectedHandler(
    private val messaging: Socket,
    private val repository: SocketRepository
) : Emitter.Listener {
    override fun call(vararg args: Any) {
        messaging.off()
        repository.refreshTyping()
        "HCSocketRepository".log("typing reconnected")
    }
}
