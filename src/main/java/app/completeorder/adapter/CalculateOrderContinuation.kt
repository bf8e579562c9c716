/*
 * Runs the order calculation for the given body and posts a successful result into the view
 * model's promoResult. A failure is passed to handleError only when shouldHandleError is set, and
 * is always logged.
 */
package app.completeorder.adapter

import androidx.lifecycle.MutableLiveData
import app.common.ui.Event
import app.booking.model.CalculateBody
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

internal suspend fun BaseViewModel.calculateOrderContinuation(
    shouldHandleError: Boolean,
    viewModel: CompleteOrderViewModel,
    calculateBody: CalculateBody
) {
    try {
            val result = viewModel.calculateOrderUseCase.repository.calculateOrder(body = calculateBody)
            // postValue hands the update to the main thread, so it works even when this coroutine
            // runs off the main thread.
            viewModel.handleResult(result) { success ->
                (viewModel.promoResult as MutableLiveData).postValue(success.data)
            }
    }catch (e:Throwable) {
        if (shouldHandleError) handleError(e)
        CrashLogger.log(e)
        } finally {
        // This runs in finally, so the loading flag is cleared after a success and after a caught
        // failure alike.
        loading.value = Event(Result.Loading(false))
    }
}
