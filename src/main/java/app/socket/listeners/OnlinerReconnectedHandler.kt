/*
 * On reconnect, clears every handler from the given socket, then has the repository call
 * resubscribe and refreshOnliner; logging comes last.
 */
package app.socket.listeners

import app.util.logging.log
import io.socket.client.Socket
import io.socket.emitter.Emitter

class OnlinerReconnectedHandler(
    private val messaging: Socket,
    private val repository: SocketRepository
) : Emitter.Listener {
    override fun call(vararg args: Any) {
        messaging.off()
        repository.resubscribe()
        repository.refreshOnliner()
        "HCSocketRepository".log("onliner reconnected")
    }
}
