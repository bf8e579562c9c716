/*
 * Requests the details of one order and passes the result to handleResult with an
 * OrderDetailsResultHandler. Any failure is swallowed after logging, and the loading flag is
 * reset.
 */
package app.orderdetails.ui

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class OrderDetailsCoroutine(private val logErrors: Boolean, private val baseViewModel: BaseViewModel, private val orderDetailsViewModel: OrderDetailsViewModel, private val orderId: Int) {
    suspend fun load() {
        try {
            val result = orderDetailsViewModel.orderDetailsUseCase.repository.getOrderDetails(orderId)
            orderDetailsViewModel.handleResult(result, OrderDetailsResultHandler(orderDetailsViewModel))
        }catch (e: Throwable){
            // logErrors decides whether the view model's error handling sees the failure, and
            // Timber logging is unconditional.
            if (logErrors)
                baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        }finally {
            // Placed in finally so that a thrown fetch cannot leave loading stuck on.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
