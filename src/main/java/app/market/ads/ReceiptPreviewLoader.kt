package app.market.ads

import app.common.ui.Event
import app.service.model.ReceiptBody
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Requests a receipt preview for receiptQuery; coroutineScope is stored but load never uses it.
 */
class ReceiptPreviewLoader(private val coroutineScope: CoroutineScope, private val wrapErrors: Boolean, private val viewModel: BaseViewModel, private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel, private val receiptQuery: ReceiptBody) {

    // The loading state is cleared whether the request succeeds or fails.
    suspend fun load() {
        try {
            // The result goes to stcAuthorization through ReceiptPreviewObserver, not to an order
            // field.
            val getOrderDetailsResult=marketViewModel.getServiceCenterUseCase.getReceiptPreview(receiptQuery)
            marketViewModel.handleResult(getOrderDetailsResult, ReceiptPreviewObserver(marketViewModel))
        } catch (e: Throwable) {
            // With wrapErrors false, handleError is skipped, but Timber.e still gets the
            // exception.
            if (wrapErrors) {
                viewModel.handleError(e)
            }
            timber.log.Timber.e(e)
        } finally {
            // postValue, so clearing the loading state works from any thread.
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }

}
