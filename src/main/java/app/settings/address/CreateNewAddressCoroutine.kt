/*
 * Sends a new address through the repository held by createNewAddressUseCase and passes the result
 * to handleResult. A success goes to SettingsResultObserver. Errors are never propagated to the
 * caller, and baseViewModel owns the loading and error state.
 */
package app.settings.address

import app.common.ui.Event
import app.address.request.CreateAddressRequest
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.settings.view.SettingsViewModel
import com.zenronix.zenronix.utils.Result

// Creates the address and publishes the result; the loading flag is cleared in every case.
internal suspend fun createNewAddressCoroutine(isRethrowing : Boolean, baseViewModel: BaseViewModel,viewModel : SettingsViewModel,address: CreateAddressRequest) {
try {
    viewModel.createNewAddressUseCase.repository.createNewAddress(
        address
    ).also {
        viewModel.handleResult(it, SettingsResultObserver(viewModel))
    }
} catch (e: Throwable) {
    // When isRethrowing is false, the error is only logged. Either way, execution continues to
    // finally.
    if (isRethrowing) baseViewModel.handleError(e)
    timber.log.Timber.e(e)
} finally {
    baseViewModel.loading.value = Event(Result.Loading(false))
}

}
