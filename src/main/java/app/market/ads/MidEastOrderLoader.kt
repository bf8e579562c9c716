package app.market.ads

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Loads order details for orderId; coroutineScope is stored but load never uses it.
 */
class MidEastOrderLoader(private val coroutineScope: CoroutineScope, private val wrapErrors: Boolean, private val viewModel: BaseViewModel, private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel, private val orderId: Int) {

    // The loading state is cleared whether the request succeeds or fails.
    suspend fun load() {
        try {
            // A throw here means mideastServiceResult is not updated for this orderId.
            val getOrderDetailsResult=marketViewModel.mideastUseCase.repository.getOrderDetails(orderId)
            marketViewModel.handleResult(getOrderDetailsResult, MidEastOrderObserver(marketViewModel))
        } catch (e: Throwable) {
            // With wrapErrors false, handleError is skipped; the exception still goes to
            // Timber.e.
            if (wrapErrors) {
                viewModel.handleError(e)
            }
            timber.log.Timber.e(e)
        } finally {
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }
}
