package app.data.remote

import com.synevik.library.repository.models.remote.customer.NDeviceOut
import app.data.remote.RemoteRepository

/**
 * Passes the id and device unchanged to a.f and returns its result.
 */
suspend fun RemoteRepository.updateUser(id: Int, device: NDeviceOut) =
    a.f(id, device)
