/*
 * Fetches estimation details for one order through the view model's use-case repository, then
 * passes the result to handleResult along with an EstimationResultHandler. Any throwable is caught
 * here, so load never rethrows.
 */
package app.orderdetails.ui

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class EstimationOrderDetailsCoroutine(private val logErrors: Boolean, private val baseViewModel: BaseViewModel, private val orderDetailsViewModel: OrderDetailsViewModel, private val orderId: Int) {
    suspend fun load() {
        try {
            val result = orderDetailsViewModel.orderDetailsUseCase.repository.getEstimationOrderDetails(orderId)
            orderDetailsViewModel.handleResult(result, EstimationResultHandler(orderDetailsViewModel))
        }catch (e: Throwable){
            // logErrors controls only the handleError call, while Timber logs every caught
            // throwable.
            if (logErrors)
                baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        }finally {
            // Runs on both success and failure, so the loading flag is cleared even when the fetch
            // throws.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
