/*
 * Builds a direct-payment authorize request from the device id, order reference, phone and amount,
 * sends it through the repository held by billViewModel's authRepositoryHolder, and publishes the
 * response message to authorizeLiveData. Any Throwable is logged, and it is also passed to
 * baseViewModel.handleError when rethrowOnError is true. On every path the loading state is reset
 * at the end.
 */
package o.q.a.p.bill

import app.billing.repository.SubmitOrderRepository
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentAuthorizeV4RequestMessage
import o.q.a.p.order.DirectPaymentResponse
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.billandpayment.view.BillViewModel
import com.zenronix.zenronix.utils.Result

internal class AuthStcPayBlock(
    private val rethrowOnError: Boolean,
    private val baseViewModel: BaseViewModel,
    private val billViewModel: BillViewModel,
    private val deviceId: String,
    private val reference: String,
    private val phone: String,
    private val amount: String
) {
    suspend operator fun invoke() {
        try {
            val repository : SubmitOrderRepository = billViewModel.authRepositoryHolder.repository
            // The reference is passed twice, so two request fields carry the same value, and the
            // second argument joins a fixed prefix with the current user's name.
            val stcPay = DirectPaymentAuthorizeV4RequestMessage(
                "Riyadh",
                "Examplemart " + billViewModel.sessionManager.currentUser().name,
                deviceId,
                reference,
                reference,
                phone,
                amount,
                "examplemart"
            )
            val result = repository.authorizeStcPay(DirectPaymentAuthorize(stcPay))
            billViewModel.handleResult(result) {
                // The cast assumes the success data is a DirectPaymentResponse.
                billViewModel.authorizeLiveData.value =
                    (it.data as DirectPaymentResponse).directPaymentAuthorizeResponseMessage
            }
        } catch (e: Throwable) {
            if (rethrowOnError) baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        } finally {
            // This runs on success and on failure alike, so the loading state is cleared even when
            // the request throws.
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
