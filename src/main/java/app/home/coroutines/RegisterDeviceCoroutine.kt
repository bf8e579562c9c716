/*
 * Extends MainViewModel to send a device registration request; IgnoreRegisterResultHandler
 * discards any Success data.
 */
package app.home.coroutines

import com.zenronix.zenronix.authentication.entity.RegisterDeviceRequest
import com.zenronix.zenronix.home.MainViewModel

fun MainViewModel.registerDevice(request: RegisterDeviceRequest){
    wrapBlockingOperation {
        handleResult(registerDeviceUseCase.repository.registerDevice(request), IgnoreRegisterResultHandler)
    }
}
