/*
 * Validates a promo code through the repository and hands the result to an OrderResultObserver
 * built on the view model, not to an inline callback. Errors are optionally routed to handleError
 * and always logged, and loading is cleared afterwards.
 */
package app.completeorder.adapter

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

internal suspend fun BaseViewModel.validatePromoCodeContinuation(
    shouldHandleError: Boolean,
    viewModel: CompleteOrderViewModel,
    promoCode:String
) {
    try {
            val result = viewModel.validatePromoCodeUseCase.repository.validatePromoCode(promoCode = promoCode)
            viewModel.handleResult(result, OrderResultObserver(viewModel))
    }catch (e:Throwable) {
        if (shouldHandleError) handleError(e)
        CrashLogger.log(e)
        } finally {
        loading.value = Event(Result.Loading(false))
    }
}
