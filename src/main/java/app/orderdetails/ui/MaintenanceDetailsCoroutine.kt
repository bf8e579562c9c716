/*
 * Loads maintenance details for one order from the order-details repository and passes the result
 * to handleResult with a MaintenanceResultHandler. Throwables are caught and logged, and loading
 * is switched off afterward.
 */
package app.orderdetails.ui

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class MaintenanceDetailsCoroutine(private val logErrors: Boolean, private val baseViewModel: BaseViewModel, private val orderDetailsViewModel: OrderDetailsViewModel, private val orderId: Int) {
    suspend fun load() {
        try {
            val result = orderDetailsViewModel.orderDetailsUseCase.repository.getMaintenanceDetails(orderId)
            orderDetailsViewModel.handleResult(result, MaintenanceResultHandler(orderDetailsViewModel))
        }catch (e: Throwable){
            // Only handleError depends on logErrors, and Timber always records the throwable.
            if (logErrors)
                baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        }finally {
            // The finally block clears loading whether or not the request succeeded.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
