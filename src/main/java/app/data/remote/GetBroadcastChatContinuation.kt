package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Returns the result of getBroadcastChat for the given id unchanged.
 */
suspend fun RemoteRepository.getBroadcastChat(id: Int) =
    apiDevice.getBroadcastChat(id)
