package app.carlist.sheet

import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentConfirmV4Request
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

/**
 * Sends the STC confirmation for an order with the phone number, token and callback URL, always
 * asking to save the card.
 */
internal class VerifyOtpRequest(
    private val rethrowErrors: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: AddingSparePartViewModel,
    private val orderId: String,
    private val stcPhone: String,
    private val stcToken: String,
    private val callbackUrl: String
) {
    suspend fun run() {
        try {
            val directPaymentConfirmV4Request = DirectPaymentConfirmV4Request(
                token = stcToken,
                orderId = orderId,
                callbackUrl = callbackUrl,
                clientMobileNumber = stcPhone,
                saveCard = true
            )
            val result = viewModel.confirmStcUseCase.repository.submit(
                DirectPaymentConfirm(
                    directPaymentConfirmv4Request = directPaymentConfirmV4Request
                )
            )
            // value is set rather than posted, so the callback must run on the main thread.
            viewModel.handleResult(result) { result ->
                viewModel.confirmLiveData.value = result.data.confirmResponse
            }
        } catch (e: Throwable) {
            // handleError is called only when rethrowErrors is set; errors are always logged.
            if (rethrowErrors) baseViewModel.handleError(e)
            CrashLogger.log(e)
        } finally {
            // Clears loading on both success and failure.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
