/*
 * Sends an OTP confirmation for a direct payment through the repository held by billViewModel's
 * confirmRepositoryHolder, and publishes the response message to confirmLiveData. It follows the
 * same error and loading handling as the authorize step: every Throwable is logged, it is
 * forwarded to handleError only when rethrowOnError is set, and loading is reset at the end.
 */
package o.q.a.p.bill

import app.billing.repository.SubmitOrderRepository
import o.q.a.p.order.DirectConfirmResponse
import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentConfirmV4RequestMessage
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.billandpayment.view.BillViewModel
import com.zenronix.zenronix.utils.Result

internal class ConfirmStcPayBlock(
    private val rethrowOnError: Boolean,
    private val baseViewModel: BaseViewModel,
    private val billViewModel: BillViewModel,
    private val otpValue: String,
    private val reference: String,
    private val otpReference: String,
    private val payPmtReference: String
) {
    suspend operator fun invoke() {
        try {
            val repository : SubmitOrderRepository = billViewModel.confirmRepositoryHolder.repository
            // The arguments are, in order, the OTP reference, the OTP value, the payment
            // reference, the order reference and a fixed true flag.
            val stcPay = DirectPaymentConfirmV4RequestMessage(
                otpReference,
                otpValue,
                payPmtReference,
                reference,
                true
            )
            val result = repository.confirmStcPay(DirectPaymentConfirm(stcPay))
            billViewModel.handleResult(result) {
                billViewModel.confirmLiveData.value =
                    (it.data as DirectConfirmResponse).directPaymentConfirmResponseMessage
            }
        } catch (e: Throwable) {
            // Coroutine cancellation is also a Throwable, so it is caught and logged here too.
            if (rethrowOnError) baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        } finally {
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
