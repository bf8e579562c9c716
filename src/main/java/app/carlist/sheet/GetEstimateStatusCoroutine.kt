/*
 * Requests the estimate status for an optional from/to range through the announcement repository.
 * It then passes the result to handleResult with a MidEastCarsForwarder, which writes to
 * announcementResultLiveData. Failures are logged and are reported through baseModel only when
 * showErrors is set.
 */
package app.carlist.sheet

import app.announcement.data.AnnouncementRepositoryContract
import app.common.ui.Event2
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

suspend fun getEstimateStatusCoroutine(
    showErrors: Boolean, baseModel: BaseViewModel,
    viewModel: AddingSparePartViewModel, estimateFrom: Double?, estimateTo: Double?
) {
    try {
        viewModel.handleResult(
            (viewModel.announcementUseCase.repository as AnnouncementRepositoryContract).getEstimateStatus(
                estimateFrom,
                estimateTo
            ), MidEastCarsForwarder(viewModel)
        )
    } catch (throwable: Throwable) {
        if (showErrors) {
            baseModel.handleError(throwable)
        }
        Timber.e(throwable)
    } finally {
        // Runs after success or failure, so loading is always switched off.
        baseModel.loading.value = Event2(Result.Loading(false))
    }
}
