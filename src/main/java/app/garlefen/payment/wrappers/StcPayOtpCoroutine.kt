/*
 * Confirms a direct payment by sending line2, the phone number, reference number, email and a true
 * flag through the confirm use case's repository. handleResult then routes the response to a
 * ConfirmOrderSuccessObserver built on the view model. Any throwable is logged and, only when
 * isLoading is true, passed to handleError. The loading flag is posted false in finally on every
 * path.
 */
package app.garlefen.payment.wrappers

import app.common.ui.Event
import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentConfirmV4RequestMessage
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result

suspend fun GarleFenViewModel.StcPayOtpCoroutine(
    isLoading: Boolean,
    baseModel: BaseViewModel,
    viewModel: GarleFenViewModel,
    phoneNumber: String,
    email: String,
    line2: String,
    refNum: String,
) {
    try {
        val request = DirectPaymentConfirmV4RequestMessage(
            line2,
            phoneNumber,
            refNum,
            email,
            true
        )
        val confirmResponse = viewModel.confirmStcUseCase.repository.confirmStcPay(
            DirectPaymentConfirm(request)
        )
        viewModel.handleResult(
            confirmResponse,
            ConfirmOrderSuccessObserver(viewModel)
        )
    }catch (e: Throwable){
        // The error is shown to the user only when isLoading is true. It is always passed to
        // Timber.e.
        if (isLoading) {
            baseModel.handleError(e)
        }
        Timber.e(e)
    }finally {
        baseModel.loading.postValue(Event(Result.Loading(false)))
    }
}
