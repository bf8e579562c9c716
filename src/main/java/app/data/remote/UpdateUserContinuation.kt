package app.data.remote

import com.synevik.library.repository.models.remote.customer.NDeviceOut
import app.data.remote.RemoteRepository

/**
 * Passes the id and device unchanged to updateDevice and returns its result.
 */
suspend fun RemoteRepository.updateUser(customerId: Int, model: NDeviceOut) =
    apiDevice.updateDevice(customerId, model)
