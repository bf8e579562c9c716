package app.data.remote

import app.data.remote.RemoteRepository

/**
 * Returns the result of a.z for the given id unchanged.
 */
suspend fun RemoteRepository.getChat(id: Int) =
    a.z(id)
