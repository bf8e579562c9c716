package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Suspends until the call completes and returns whatever a.t gives for this id.
 */
suspend fun RemoteRepository.setManualMessageOpened(id: Int) =
    a.t(id)
