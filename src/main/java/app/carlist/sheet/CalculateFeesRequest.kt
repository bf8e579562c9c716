/*
 * Fetches a cost estimate for an optional location from the announcement use case's repository and
 * hands the result to the view model with an EstimateStatusForwarder, then clears the shared
 * loading flag.
 */
package app.carlist.sheet

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

internal class CalculateFeesRequest(
    private val rethrowErrors: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: AddingSparePartViewModel,
    private val longitude: Double?,
    private val latitude: Double?
) {
    suspend fun run() {
        try {
            val result2 = viewModel.announcementUseCase.repository.getEstimateCost(longitude, latitude)
            viewModel.handleResult(result2, EstimateStatusForwarder(viewModel))
        } catch (e: Throwable) {
            // Any throwable is logged, but it reaches the base view model's error handler only
            // when rethrowErrors is true.
            if (rethrowErrors) baseViewModel.handleError(e)
            CrashLogger.log(e)
        } finally {
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
