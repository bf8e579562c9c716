/*
 * Looks up the nearest service centers for a brand and location by calling the repository
 * directly. It stores a successful list in nearestCenters with a direct value assignment, which
 * must happen on the main thread. Errors are handled as in the other continuations.
 */
package app.completeorder.adapter

import androidx.lifecycle.MutableLiveData
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.completeorder.view.CompleteOrderViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

internal suspend fun BaseViewModel.nearestCentersContinuation(
    shouldHandleError: Boolean,
    viewModel: CompleteOrderViewModel,
    brandId:String,
    lat:Double,
    long: Double
) {
    try {
            // The arguments go in the order brandId, lat, long.
            val result = viewModel.nearestCenterUseCase.repository.getNearestServiceCenter(brandId,lat,long)
            viewModel.handleResult(result) { success ->
                (viewModel.nearestCenters as MutableLiveData).value = success.data
            }
    }catch (e:Throwable) {
        if (shouldHandleError) handleError(e)
        CrashLogger.log(e)
        } finally {
        loading.value = Event(Result.Loading(false))
    }
}
