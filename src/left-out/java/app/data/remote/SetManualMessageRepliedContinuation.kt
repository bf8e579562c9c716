package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Suspends until the call completes and returns the result of a.l for this id.
 */
suspend fun RemoteRepository.setManualMessageReplied(id: Int) =
    a.l(id)
