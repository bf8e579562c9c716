/*
 * Requests an SDK token for tokenInput and passes the result to handleResult together with
 * SdkTokenSuccessObserver, which posts the token to statusMessage. A throwable goes to handleError
 * only when handleErrors is true, then to the log. Loading is cleared on every exit, including
 * when error handling throws and that throwable is rethrown.
 */
package app.garlefen.payment.wrappers

import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result
import app.common.ui.Event2

class SdkTokenCoroutine(
    val handleErrors: Boolean,
    val baseViewModel: BaseViewModel,
    val viewModel: GarleFenViewModel,
    val tokenInput: String
) {
    suspend fun fetchToken() {
        try {
            viewModel.handleResult(viewModel.getFortSdkTokenUseCase.getSdkToken(tokenInput), SdkTokenSuccessObserver(viewModel))
        } catch (throwable: Throwable) {
            try {
                if (handleErrors) {
                    baseViewModel.handleError(throwable)
                }
                timber.log.Timber.e(throwable)
            } catch (throwable2: Throwable) {
                // Loading is cleared even when error handling itself fails
                baseViewModel.loading.value = Event2(Result.Loading(false))
                throw throwable2
            }
        }
        baseViewModel.loading.value = Event2(Result.Loading(false))
    }
}
