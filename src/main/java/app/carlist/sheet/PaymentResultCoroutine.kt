/*
 * Sends a cancel request for the given order id through the create-spare-part repository.
 * handleEmptyResult then forwards the result's value to resultLiveData. Any failure is logged, and
 * the loading flag is cleared whatever the outcome.
 */
package app.carlist.sheet

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

/**
 * Confirms the order; the loading state is cleared whatever the outcome.
 */
internal class PaymentResultCoroutine(
    private val rethrowErrors: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: AddingSparePartViewModel,
    private val orderId: String
) {
    suspend fun run() {
        try {
            val result = viewModel.createSparePartUseCase.repository.cancelOrder(orderId)
            // postValue delivers on the main thread later, so observers may get the value after
            // loading has already been cleared.
            viewModel.handleEmptyResult(result) { result -> viewModel.resultLiveData.postValue(result.value) }
        } catch (e: Throwable) {
            if (rethrowErrors) baseViewModel.handleError(e)
            CrashLogger.log(e)
        } finally {
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
