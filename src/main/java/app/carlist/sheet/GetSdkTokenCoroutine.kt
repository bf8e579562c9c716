/*
 * Fetches an SDK token via fortSdkTokenUseCase and passes the result to handleResult with a
 * SparePartDetailsForwarder, which posts the response's sdkToken to messageLiveData.
 */
package app.carlist.sheet

import app.common.ui.Event2
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

suspend fun getSdkTokenCoroutine(
    showErrors: Boolean,
    baseModel: BaseViewModel,
    viewModel: AddingSparePartViewModel,
    token: String
) {
    try {
        viewModel.handleResult(
            viewModel.fortSdkTokenUseCase.getSdkToken(token), SparePartDetailsForwarder(viewModel)
        )
    } catch (throwable: Throwable) {
        // Errors are always logged, but they go to handleError only when showErrors is true.
        if (showErrors) {
            baseModel.handleError(throwable)
        }
        Timber.e(throwable)
    } finally {
        baseModel.loading.value = Event2(Result.Loading(false))
    }
}
