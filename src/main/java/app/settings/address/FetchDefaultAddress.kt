/*
 * Loads the default-address data for the given id through the settings view model's repository and
 * stores it in defaultAddress on success, handling errors and the loading flag the same way as
 * deleteAddressTask.
 */
package app.settings.address

import androidx.lifecycle.MutableLiveData
import app.common.ui.Event
import logging.crash.CrashLogger
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.settings.view.SettingsViewModel
import com.zenronix.zenronix.utils.Result

suspend fun fetchDefaultAddress(
    viewModel: BaseViewModel,
    showError: Boolean,
    settingsViewModel: SettingsViewModel,
    addressId: Int,
) {
    try {
        // defaultAddress is written through a cast to MutableLiveData, which succeeds only if the
        // object behind it is mutable at runtime.
        settingsViewModel.handleResult(settingsViewModel.defaultAddressUseCase.repository.defaultAddress(addressId), onSuccess = { data ->
            (settingsViewModel.defaultAddress as MutableLiveData<Any?>).value = data.data
        })
    }
    catch (e: Throwable) {
        if (showError) {
            viewModel.handleError(e)
        }
        CrashLogger.log(e)
    }
    finally {
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
