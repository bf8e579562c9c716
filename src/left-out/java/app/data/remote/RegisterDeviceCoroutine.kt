package app.data.remote

import com.synevik.library.repository.models.remote.customer.NDeviceOut

internal class RegisterDeviceCoroutine(
    private val repository: RemoteRepository,
    private val device: NDeviceOut
) : suspend () -> Any? {

    /**
     * The device goes through productApi, not deviceApi like the other calls here.
     */
    override suspend fun invoke(): Any? {
        val service = repository.productApi
        return service.registerDevice(device)
    }
}
