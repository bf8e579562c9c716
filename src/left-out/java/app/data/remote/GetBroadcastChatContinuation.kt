package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Returns the result of a.u for the given id unchanged.
 */
suspend fun RemoteRepository.getBroadcastChat(id: Int) =
    a.u(id)
