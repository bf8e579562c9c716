/*
 * Fetches car brands from the repository and publishes the result's data to brandsState through
 * handleResult's callback, then clears loading.
 */
package app.mycars.picker

import androidx.lifecycle.MutableLiveData
import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import com.zenronix.zenronix.utils.Result
import timber.log.Timber

internal suspend fun getMidEastCarBrandContinuation(logErrors: Boolean, viewModel: BaseViewModel, carsViewModel: MyCarsViewModel) {
    try {
        // brandsState is cast to MutableLiveData so it can be written, and setting value directly
        // must happen on the main thread.
        carsViewModel.handleResult(carsViewModel.getCarBrandsUseCase.repository.getBrands()) {
            (carsViewModel.brandsState as MutableLiveData).value = it.data
        }
    } catch (e: Throwable) {
        if (logErrors) viewModel.handleError(e)
        Timber.e(e)
    } finally {
        viewModel.loading.postValue(Event(Result.Loading(false)))
    }
}
