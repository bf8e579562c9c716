/*
 * Launches a coroutine in the given view model's scope that asks the Mideast repository to create
 * an order and passes the outcome to handleEmptyResult together with a CreateOrderResultHandler.
 * Any throwable is logged, and is also reported through handleError when reportErrors is set.
 */
package app.market.ads

import androidx.lifecycle.viewModelScope
import app.common.ui.Event
import app.order.model.OrderRequest
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch
import logging.crash.logError

fun MarketViewModel.createMideastOrder(
    reportErrors: Boolean,
    viewModel: BaseViewModel,
    request: OrderRequest
) = viewModel.viewModelScope.launch {
    try {
        viewModel.handleEmptyResult(mideastUseCase.repository.createOrder(request),
            CreateOrderResultHandler(this@createMideastOrder))
    } catch (e: Throwable) {
        if (reportErrors) viewModel.handleError(e)
        e.logError()
    } finally {
        // Runs on success and on failure, so the loading indicator is switched off either way.
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
