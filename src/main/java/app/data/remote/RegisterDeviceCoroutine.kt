package app.data.remote

import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse

internal class RegisterDeviceCoroutine(
    private val repository: RemoteRepository,
    private val device: NDeviceOut
) : suspend () -> NDeviceResponse {

    /**
     * The device goes through apiProduct, not apiDevice like the other calls here.
     */
    override suspend fun invoke(): NDeviceResponse {
        val service = repository.apiProduct
        return service.createDevice(device)
    }
}
