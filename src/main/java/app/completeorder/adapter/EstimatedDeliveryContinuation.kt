/*
 * Fetches a delivery estimate for the coordinates and stores a successful result in
 * deliveryEstimate. A failure goes to handleError only when shouldHandleError is set, and is
 * always logged. The loading flag is cleared in finally.
 */
package app.completeorder.adapter

import androidx.lifecycle.MutableLiveData
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

internal suspend fun BaseViewModel.estimatedDeliveryContinuation(
    shouldHandleError: Boolean,
    viewModel: CompleteOrderViewModel,
    lat:Double,
    long: Double
    ) {
    try {
            val result = viewModel.getEstimatedDeliveryUseCase.fetchAddress(lat, long)
            // This assigns value directly rather than posting it, so LiveData requires the call to
            // run on the main thread.
            viewModel.handleResult(result) { success ->
                (viewModel.deliveryEstimate as MutableLiveData).value = success.data
            }
    }catch (e:Throwable) {
        if (shouldHandleError) handleError(e)
        CrashLogger.log(e)
        } finally {
        loading.value = Event(Result.Loading(false))
    }
}
