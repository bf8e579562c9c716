/*
 * A function object: each invoke makes one ping call through the session's remote repository and
 * suspends until that call returns.
 */
package app.viewmodel

import com.synevik.library.core.CoreSession

/**
 * Tells the server that the customer's device is in use.
 */
internal class PingTask(private val session: CoreSession) : suspend () -> Unit {

    override suspend fun invoke() {
        session.repository.remoteRepository.ping()
    }
}
