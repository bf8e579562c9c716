/*
 * Submits a spare-part order as multipart data to the create-spare-part repository and posts the
 * returned payment info to paymentInfoLiveData on success. Every thrown failure is logged, and the
 * finally block always clears the loading flag.
 */
package app.carlist.sheet

import app.common.ui.Event
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import logging.crash.CrashLogger
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class SubmitOrderRequest(
    private val rethrowErrors: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: AddingSparePartViewModel,
    private val images: List<MultipartBody.Part>,
    private val model: MultipartBody.Part,
    private val sparePartImages: RequestBody,
    private val documents: RequestBody,
    private val vehicleInformation: RequestBody,
    private val contactInformation: RequestBody,
    private val summary: RequestBody
) {
    suspend fun run() {
        try {
            // Arguments are positional, so their order must match submitOrder's parameter list:
            // the image parts, the model part, then the five request bodies.
            val result2 = viewModel.createSparePartUseCase.repository.submitOrder(
                images,
                model,
                sparePartImages,
                documents,
                vehicleInformation,
                contactInformation,
                summary
            )
            viewModel.handleResult(result2) { result -> viewModel.paymentInfoLiveData.postValue(result.data) }
        } catch (e: Throwable) {
            // Errors reach handleError only when rethrowErrors is set; CrashLogger records them
            // either way.
            if (rethrowErrors) baseViewModel.handleError(e)
            CrashLogger.log(e)
        } finally {
            baseViewModel.loading.value = Event(Result.Loading(false))
        }
    }
}
