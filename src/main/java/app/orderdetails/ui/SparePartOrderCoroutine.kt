/*
 * Fetches spare-part details for one order through sparePartDetailsUseCase rather than
 * orderDetailsUseCase, then passes the result to handleResult with a SparePartOrderResultHandler.
 * Failures are caught, and loading is reset.
 */
package app.orderdetails.ui

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import com.zenronix.zenronix.utils.Result

class SparePartOrderCoroutine(private val logErrors: Boolean, private val baseViewModel: BaseViewModel, private val orderDetailsViewModel: OrderDetailsViewModel, private val orderId: Int) {
    suspend fun load() {
        try {
            val result = orderDetailsViewModel.sparePartDetailsUseCase.repository.getSparePartDetails(orderId)
            orderDetailsViewModel.handleResult(result, SparePartOrderResultHandler(orderDetailsViewModel))
        }catch (e: Throwable){
            if (logErrors)
                // handleError runs only when logErrors is true, and Timber logs the throwable
                // either way.
                baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        }finally {
            // Always executed, so the loading flag ends false after every attempt.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
