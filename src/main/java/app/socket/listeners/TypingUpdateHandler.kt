/*
 * Discards whatever the event carries and calls the repository's refreshTyping.
 */
package app.socket.listeners

import io.socket.emitter.Emitter

class TypingUpdateHandler(
    private val repository: SocketRepository
) : Emitter.Listener {
    override fun call(vararg args: Any) {
        repository.refreshTyping()
    }
}
