/*
 * Fetches active vehicles for carId from the vehicle repository, and handleResult gets the result
 * plus a PromoForwarder, which posts the success data to carsLiveData.
 */
package app.carlist.sheet

import app.common.ui.Event2
import app.cars.repository.VehicleRepository
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

suspend fun getMyMidEastCarsCoroutine(
    showErrors: Boolean, baseModel: BaseViewModel,
    viewModel: AddingSparePartViewModel, carId: Int
) {
    try {
        // If the repository is not a VehicleRepository, the cast throws, and the catch below logs
        // that like any other failure.
        viewModel.handleResult(
            (viewModel.getCarsUseCase.repository as VehicleRepository).getActiveVehicles(
                carId
            ), PromoForwarder(viewModel)
        )
    } catch (throwable: Throwable) {
        if (showErrors) {
            baseModel.handleError(throwable)
        }
        Timber.e(throwable)
    } finally {
        baseModel.loading.value = Event2(Result.Loading(false))
    }
}
