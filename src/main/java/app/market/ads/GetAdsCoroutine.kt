/*
 * Launches a coroutine in the given view model's scope that fetches ads for a latitude and
 * longitude and passes the result to handleResult with a GetAdsResultHandler. Throwables are
 * logged and, when reportErrors is set, reported; loading is posted as false at the end.
 */
package app.market.ads

import androidx.lifecycle.viewModelScope
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch
import logging.crash.logError

fun MarketViewModel.getAds(
    reportErrors: Boolean,
    viewModel: BaseViewModel,
    lat: Double,
    lng: Double
) =
    viewModel.viewModelScope.launch {
        try {
            viewModel.handleResult(getAdsUseCase.repository.getAds(lat, lng), GetAdsResultHandler(this@getAds))
        } catch (e: Throwable) {
            if (reportErrors) viewModel.handleError(e)
            e.logError()
        } finally {
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }
