/*
 * Builds a direct-payment authorization request from the phone number, email, line2, reference
 * number and a string built from the session user's id, then sends it through the authorize use
 * case's repository. handleResult then routes the response, and on success the response message is
 * posted to stcAuthorizationResult. Any throwable is logged and, only when isLoading is true,
 * handed to handleError. The loading flag is cleared in finally on every path.
 */
package app.garlefen.payment.wrappers

import app.common.ui.Event
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentAuthorizeV4RequestMessage
import o.q.a.p.order.DirectPaymentResponse
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import com.zenronix.zenronix.utils.Result

suspend fun GarleFenViewModel.InstallmentPaymentCoroutine(
    isLoading: Boolean,
    baseModel: BaseViewModel,
    viewModel: GarleFenViewModel,
    phoneNumber: String,
    email: String,
    line2: String,
    refNum: String,
){
    try {
        val request = DirectPaymentAuthorizeV4RequestMessage(
            "Riyadh",
            "Acme ${viewModel.getUserUseCase.getSession().id}",
            phoneNumber,
            email,
            email,
            line2,
            refNum,
            "acme"
        )
        val authorizeResponse =
            viewModel.authorizeStcUseCase.repository.authorizeStcPay(
                DirectPaymentAuthorize(request)
            )
        viewModel.handleResult(
            authorizeResponse
        ) {
            // The cast throws ClassCastException if the result's data is not a
            // DirectPaymentResponse.
            viewModel.stcAuthorizationResult.postValue(
                (it.data as DirectPaymentResponse).directPaymentAuthorizeResponseMessage
            )
        }
    }catch (e:Throwable) {
        // The error is shown to the user only when isLoading is true. It is always passed to
        // Timber.e.
        if (isLoading) {
            baseModel.handleError(e)
        }
        Timber.e(e)
    }finally {
        // postValue lets the flag be cleared from a background thread, and it runs after both
        // success and failure.
        baseModel.loading.postValue(Event(Result.Loading(false)))
    }
}
