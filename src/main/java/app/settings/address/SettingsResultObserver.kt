/*
 * Wraps the settings view model as a plain function that handleResult can call with a successful
 * address result. It posts the response into selectedAddress.
 */
package app.settings.address

import app.address.model.GetAddressesResponse as AddressResponse
import com.zenronix.zenronix.settings.view.SettingsViewModel
import com.zenronix.zenronix.utils.Result

class SettingsResultObserver(private val viewModel: SettingsViewModel) :
    Function1<Result.Success<AddressResponse>, Unit> {
    override fun invoke(p1: Result.Success<AddressResponse>) {
        // postValue can be called off the main thread. Observers receive the value later on the
        // main thread.
        viewModel.selectedAddress.postValue(
            p1.data
        )
    }
}
