package app.market.ads

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the current user; coroutineScope is stored but load never uses it.
 */
class UpdatedUserLoader(private val coroutineScope: CoroutineScope, private val wrapErrors: Boolean, private val viewModel: BaseViewModel, private val marketViewModel: com.zenronix.zenronix.home.market.view.MarketViewModel) {

    // The loading state is cleared whether the request succeeds or fails.
    suspend fun load() {
        try {
            // A throw here leaves userState unchanged.
            val getUserResult=marketViewModel.getUpdatedUser.repository.getUpdatedUser()
            marketViewModel.handleResult(getUserResult, UpdatedUserObserver(marketViewModel))
        } catch (e: Throwable) {
            // With wrapErrors false, handleError is skipped; Timber.e still receives it.
            if (wrapErrors) {
                viewModel.handleError(e)
            }
            timber.log.Timber.e(e)
        } finally {
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }
}
