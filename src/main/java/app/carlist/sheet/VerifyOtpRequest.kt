/*
 * Confirms an STC Pay payment by building a confirm request from the entered code and the
 * authorization references. It sends the request through the STC use case's repository and stores
 * the confirm response message in confirmLiveData.
 */
package app.carlist.sheet

import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentConfirmV4RequestMessage
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

/**
 * Sends the STC confirmation with the entered code and the authorization's references, always
 * asking to save the card.
 */
internal class VerifyOtpRequest(
    private val rethrowErrors: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: AddingSparePartViewModel,
    private val otpValue: String,
    private val refNum: String,
    private val otpReference: String,
    private val payPmtReference: String
) {
    suspend fun run() {
        try {
            // Positional arguments are the OTP reference, the OTP value, the payment reference,
            // the reference number and then the save flag; swapping the reference strings would
            // still compile but send the wrong data.
            val directPaymentConfirmV4Request = DirectPaymentConfirmV4RequestMessage(
                otpReference,
                otpValue,
                payPmtReference,
                refNum,
                true
            )
            val result = viewModel.confirmStcUseCase.repository.confirmStcPay(
                DirectPaymentConfirm(directPaymentConfirmV4Request)
            )
            // Uses setValue rather than postValue, so this coroutine must resume on the main
            // thread.
            viewModel.handleResult(result) { result ->
                viewModel.confirmLiveData.value = result.data.directPaymentConfirmResponseMessage
            }
        } catch (e: Throwable) {
            if (rethrowErrors) baseViewModel.handleError(e)
            CrashLogger.log(e)
        } finally {
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
