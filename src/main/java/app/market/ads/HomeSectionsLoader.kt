package app.market.ads

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the home sections list; coroutineScope is stored but load never uses it.
 */
class HomeSectionsLoader(private val coroutineScope: CoroutineScope, private val wrapErrors: Boolean, private val viewModel: BaseViewModel, private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) {

    // The loading state is cleared whether the request succeeds or fails.
    suspend fun load() {
        try {
            // A throw here skips handleResult, so services keeps its last posted list.
            val getServicesResponseResult=marketViewModel.announcementUseCase.repository.getHomeSections()
            marketViewModel.handleResult(getServicesResponseResult, HomeSectionsObserver(marketViewModel))
        } catch (e: Throwable) {
            // With wrapErrors false, handleError is skipped; the exception still goes to
            // Timber.e.
            if (wrapErrors) {
                viewModel.handleError(e)
            }
            timber.log.Timber.e(e)
        } finally {
            // postValue is safe from any thread, unlike setValue.
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }
}
