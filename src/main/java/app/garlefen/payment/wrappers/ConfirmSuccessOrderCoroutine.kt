/*
 * Confirms one order by id and hands the empty-success outcome to ConfirmOrderFailureObserver. A
 * throwable goes to handleError only when handleErrors is true, then to the log. Loading is set to
 * false on every path; if error handling itself throws, loading is cleared before that new
 * throwable propagates.
 */
package app.garlefen.payment.wrappers

import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result
import app.common.ui.Event2
import app.spareparts.repository.SparePartsRepository

class ConfirmSuccessOrderCoroutine(
    val handleErrors: Boolean,
    val baseViewModel: BaseViewModel,
    val viewModel: GarleFenViewModel,
    val orderId: String
) {
    suspend fun confirm() {
        try {
            // A failed cast to SparePartsRepository is caught below like any other error.
            viewModel.handleEmptyResult((viewModel.createGarleFenUseCase.repository as SparePartsRepository).confirmOrder(orderId), ConfirmOrderFailureObserver(viewModel))
        } catch (throwable: Throwable) {
            try {
                if (handleErrors) {
                    baseViewModel.handleError(throwable)
                }
                // This runs whether or not handleErrors is set, so every failure reaches Timber.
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
