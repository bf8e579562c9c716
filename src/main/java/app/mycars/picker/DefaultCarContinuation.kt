/*
 * Marks a car as default through the repository and gives the result to handleResult, whose
 * callback stores the result's data in pendingOperation. A throwable goes to handleError only when
 * logErrors is true and is always logged. Loading is then posted as false.
 */
package app.mycars.picker

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import com.zenronix.zenronix.utils.Result
import timber.log.Timber

internal suspend fun defaultCarContinuation(logErrors: Boolean, viewModel: BaseViewModel, carsViewModel: MyCarsViewModel, carId: Int) {
    try {
        // Marks the car as default through the default-car use case's repository.
        carsViewModel.handleResult(
            carsViewModel.defaultCarUseCase.repository.updateUserVehicle(
                carId
            )
        ) {
            carsViewModel.pendingOperation.value = it.data
        }
    } catch (e: Throwable) {
        if (logErrors) viewModel.handleError(e)
        Timber.e(e)
    } finally {
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
