package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Returns the result of getChat for the given id unchanged.
 */
suspend fun RemoteRepository.getChat(id: Int) =
    apiDevice.getChat(id)
