/*
 * Extends MainViewModel to load the user's addresses and post a Success to services.
 */
package app.home.coroutines

import com.zenronix.zenronix.home.MainViewModel

fun MainViewModel.getAddress(){
    wrapBlockingOperation {
        handleResult(getUserAddressUseCase.repository2.getUserAddresses(), PostResultToLiveData(this@getAddress))
    }
}
