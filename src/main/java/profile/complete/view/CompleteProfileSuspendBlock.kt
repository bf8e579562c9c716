/*
 * Runs the complete-profile request from a coroutine and passes the outcome to the given view
 * models.
 */
package profile.complete.view

import androidx.lifecycle.MutableLiveData
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.completeprofile.view.CompleteProfileViewModel
import com.zenronix.zenronix.utils.Result
import app.auth.model.LoginResponse
import app.common.ui.Event
import timber.log.Timber
import profile.complete.model.CompleteProfileRequest
import profile.complete.repository.CompleteProfileRepository

suspend fun completeProfileSuspendBlock(
    baseModel: BaseViewModel,
    showError: Boolean,
    completeProfileModel: CompleteProfileViewModel,
    request: CompleteProfileRequest
) {
    try {
        // If the use case's repository is not a CompleteProfileRepository, this cast throws, and
        // the catch below handles the exception.
        val result = (completeProfileModel.completeProfileUseCase.repository as CompleteProfileRepository).completeUserProfile(request)
        // The block posts the login data with postValue, which may be called from any thread.
        completeProfileModel.handleResult(result) {
            (completeProfileModel.profileResult as MutableLiveData<LoginResponse>).postValue(it.data)
        }
    } catch (throwable: Throwable) {
        // The error is shown only when asked, but is always passed to Timber.e.
        if (showError) baseModel.handleError(throwable)
        Timber.e(throwable)
    } finally {
        // Runs after both success and failure, so the loading state is cleared either way.
        baseModel.loading.value = Event(Result.Loading(false))
    }
}
