package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Suspends until the call completes and returns whatever markManualMessageOpened gives for this id.
 */
suspend fun RemoteRepository.setManualMessageOpened(id: Int) =
    apiDevice.markManualMessageOpened(id)
