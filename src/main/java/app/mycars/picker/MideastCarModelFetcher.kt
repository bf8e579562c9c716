/*
 * Loads the model list for one fixed brand id through the repository reached from MyCarsViewModel,
 * then publishes it to that view model's modelsState, which ModelSheetFragment observes. fetch is
 * a suspend function, so it must be called from a coroutine. Every Throwable is caught. Failures
 * go to CrashLogger, and they reach the base view model's handleError only when notifyOnError is
 * set. The loading flag is posted as false on every exit.
 */
package app.mycars.picker

import androidx.lifecycle.MutableLiveData
import app.common.ui.Event
import app.vehicles.model.Model as VehicleModel
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger

class MideastCarModelFetcher(
    private val notifyOnError: Boolean,
    private val viewModel: BaseViewModel,
    private val myCarsViewModel: MyCarsViewModel,
    private val mideastModelId: Int
) {

    suspend fun fetch() {
        try {
            val response = myCarsViewModel.getCarBrandsUseCase.repository.getBrandModels(
                mideastModelId
            )
            // The cast requires modelsState to be a MutableLiveData, and setValue must run on the
            // main thread. A failed cast lands in the catch below, just like a network failure.
            myCarsViewModel.handleResult(response) { result ->
                (myCarsViewModel.modelsState as MutableLiveData<List<VehicleModel>>).setValue(result.data)
            }
        } catch (e: Throwable) {
            if (notifyOnError) {
                viewModel.handleError(e)
            }
            // Every failure is logged, including the ones not shown to the user.
            CrashLogger.log(e)
        } finally {
            // The loading indicator is cleared whether the request succeeded or not
            viewModel.loading.postValue(Event(Result.Loading(false)))
        }
    }
}
