/*
 * On disconnect of the messaging socket, logs it and calls off(), which removes every handler
 * registered on that socket.
 */
package app.socket.listeners

import app.util.logging.log
import io.socket.client.Socket
import io.socket.emitter.Emitter

class MessagingDisconnectedHandler(
    private val messaging: Socket
) : Emitter.Listener {
    override fun call(vararg args: Any) {
        "HCSocketRepository".log("messaging disconnected")
        messaging.off()
    }
}
