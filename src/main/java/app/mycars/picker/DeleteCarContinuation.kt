/*
 * Deletes a user vehicle by id through the delete use case's repository and puts the result's data
 * into pendingAction through handleResult's callback. Thrown errors reach handleError only if
 * logErrors is set, and they are always logged.
 */
package app.mycars.picker

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import com.zenronix.zenronix.utils.Result
import timber.log.Timber

internal suspend fun deleteCarContinuation(logErrors: Boolean, viewModel: BaseViewModel, carsViewModel: MyCarsViewModel, brandId: Int) {
    try {
        carsViewModel.handleResult(
            carsViewModel.deleteCarUseCase.repository.deleteUserVehicle(
                brandId
            )
        ) {
            carsViewModel.pendingAction.value = it.data
        }
    } catch (e: Throwable) {
        if (logErrors) viewModel.handleError(e)
        Timber.e(e)
    } finally {
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
