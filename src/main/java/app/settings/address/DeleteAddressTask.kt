/*
 * Deletes one address through the settings view model's repository and passes the returned data to
 * refreshEvent when handleResult reports success.
 */
package app.settings.address

import app.common.ui.Event
import logging.crash.CrashLogger
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.settings.view.SettingsViewModel
import com.zenronix.zenronix.utils.Result

suspend fun deleteAddressTask(
    viewModel: BaseViewModel,
    showError: Boolean,
    settingsViewModel: SettingsViewModel,
    addressId: Int,
) {
    try {
        settingsViewModel.handleResult(settingsViewModel.deleteAddressUseCase.repository.deleteAddress(addressId), onSuccess = { data ->
            settingsViewModel.refreshEvent.value = data.data
        })
    }
    catch (e: Throwable) {
        // showError gates only the user-facing error; the crash log records every caught error.
        if (showError) {
            viewModel.handleError(e)
        }
        CrashLogger.log(e)
    }
    finally {
        // Runs on success and failure alike, so loading is always cleared.
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
