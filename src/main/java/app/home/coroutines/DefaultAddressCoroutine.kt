/*
 * Extends MainViewModel to set an address as default, ignoring any Success data.
 */
package app.home.coroutines

import com.zenronix.zenronix.home.MainViewModel

fun MainViewModel.defaultAddress(addressId: Int){
    wrapBlockingOperation {
        handleResult(defaultAddressUseCase.repository.defaultAddress(addressId), IgnoreResultHandler)
    }
}
