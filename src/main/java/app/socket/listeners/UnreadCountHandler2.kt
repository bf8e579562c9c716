/*
 * Reruns the repository's chat subscriptions whenever its event fires, ignoring all arguments.
 */
package app.socket.listeners

import io.socket.emitter.Emitter

internal class UnreadCountHandler2(
    private val repository: SocketRepository
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        repository.subscribeChatEvents()
    }

}
