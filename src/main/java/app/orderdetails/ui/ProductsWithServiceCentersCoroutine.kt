/*
 * Loads the products of one order, each paired with service centers, and passes the result to
 * handleResult with a ServiceCentersResultHandler. Errors are caught and logged, and loading is
 * then turned off.
 */
package app.orderdetails.ui

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class ProductsWithServiceCentersCoroutine(
    private val logErrors: Boolean,
    private val baseViewModel: BaseViewModel,
    private val orderDetailsViewModel: OrderDetailsViewModel,
    private val orderId: Int
) {
    suspend fun load() {
        try {
            val result = orderDetailsViewModel.orderDetailsUseCase.repository.getProductsWithServiceCenter(orderId)
            orderDetailsViewModel.handleResult(result, ServiceCentersResultHandler(orderDetailsViewModel))
        }catch (e: Throwable){
            // When logErrors is false, the failure reaches only Timber and never the view model's
            // handler.
            if (logErrors)
                baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        }finally {
            // Resetting loading in finally covers both the success path and the exception path.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
