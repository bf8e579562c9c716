package app.market.ads

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches center slots for one category id and code; coroutineScope is stored but load never uses
 * it.
 */
class CenterSlotsLoader(private val coroutineScope: CoroutineScope, private val wrapErrors: Boolean, private val viewModel: BaseViewModel, private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel, private val categoryId: Int, private val categoryCode: String) {

    // The loading state is cleared whether the request succeeds or fails.
    suspend fun load() {
        try {
            // Any throw here skips handleResult, so reservationSlots keeps its previous value.
            val getCenterSlotsResult=marketViewModel.getServiceCenterUseCase.getCenterSlots(categoryId, categoryCode)
            marketViewModel.handleResult(getCenterSlotsResult, CenterSlotsObserver(marketViewModel))
        } catch (e: Throwable) {
            // When wrapErrors is false the error is not passed to handleError, though it still
            // reaches Timber.e below.
            if (wrapErrors) {
                viewModel.handleError(e)
            }
            timber.log.Timber.e(e)
        } finally {
            // postValue rather than setValue, since load may run off the main thread.
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }

}
