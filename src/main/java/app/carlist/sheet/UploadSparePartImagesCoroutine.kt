package app.carlist.sheet

import okhttp3.MultipartBody
import app.common.ui.Event2
import app.spareparts.repository.SparePartsRepository
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result

suspend fun uploadSparePartImagesCoroutine(
    showErrors: Boolean, baseModel: BaseViewModel,
    viewModel: AddingSparePartViewModel, images: List<MultipartBody.Part>
) {
    // Upload the images through the repository
    try {
        // Get the result of the upload
        val result = (viewModel.uploadImagesUseCase.repository as SparePartsRepository).uploadOrderMedia(images)
        // Let the view model handle the result
        viewModel.handleResult(result, UploadResultForwarder(viewModel))
    } catch (throwable: Throwable) {
        // Report the error through the base view model when requested
        if (showErrors) {
            // Suppressed when showErrors is false, while logging still happens for every failure.
            baseModel.handleError(throwable)
        }
        // Log the error
        Timber.e(throwable)
    } finally {
        // Stop the loading state
        baseModel.loading.value = Event2(Result.Loading(false))
    }
}
