/*
 * Adds a vehicle by sending the request through the add-car use case's repository and handing the
 * outcome to handleResult, whose callback sets refreshEvent. Errors are passed to handleError only
 * when logErrors is true, and are always logged.
 */
package app.mycars.picker

import app.common.ui.Event
import app.vehicles.model.AddNewCarRequest as AddVehicleRequest
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import com.zenronix.zenronix.utils.Result
import timber.log.Timber

internal suspend fun addMideastCarContinuation(logErrors: Boolean, viewModel: BaseViewModel, carsViewModel: MyCarsViewModel, request: AddVehicleRequest) {
    try {
        carsViewModel.handleResult(
            carsViewModel.addNewCarUseCase.repository.addVehicle(
                request
            )
        ) {
            carsViewModel.refreshEvent.value = Unit
        }
    } catch (e: Throwable) {
        if (logErrors) viewModel.handleError(e)
        Timber.e(e)
    } finally {
        // postValue can be called from any thread, and the finally block resets loading to false
        // whether the call returned or threw.
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
