/*
 * Fetches an SDK token for the given reference from billViewModel.sdkTokenGateway and publishes it
 * to sdkTokenLiveData. Errors are logged and forwarded when rethrowOnError is set, and loading is
 * always cleared afterwards.
 */
package o.q.a.p.bill

import app.common.ui.Event
import app.payment.model.SdkTokenResponse
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.billandpayment.view.BillViewModel
import com.zenronix.zenronix.utils.Result

internal class GetSdkTokenBlock(
    private val rethrowOnError: Boolean,
    private val baseViewModel: BaseViewModel,
    private val billViewModel: BillViewModel,
    private val reference: String
) {
    suspend operator fun invoke() {
        try {
            val result = billViewModel.sdkTokenGateway.getSdkToken(reference)
            billViewModel.handleResult(result) {
                // postValue is used rather than value, so the token can be set from any thread,
                // and observers receive it later on the main thread.
                billViewModel.sdkTokenLiveData.postValue(
                    (it.data as SdkTokenResponse).sdkToken
                )
            }
        } catch (e: Throwable) {
            if (rethrowOnError) baseViewModel.handleError(e)
            timber.log.Timber.e(e)
        } finally {
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
