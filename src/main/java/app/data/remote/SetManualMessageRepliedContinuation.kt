package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Suspends until the call completes and returns the result of markManualMessageReplied for this id.
 */
suspend fun RemoteRepository.setManualMessageReplied(id: Int) =
    apiDevice.markManualMessageReplied(id)
