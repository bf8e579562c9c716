package app.profile.viewmodel

import app.common.ui.Event2
import app.profile.model.UpdateProfileRequest
import timber.log.Timber
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.profile.view.ProfileViewModel
import com.zenronix.zenronix.utils.Result

internal class UpdateUserCoroutine(
    private val reportErrors: Boolean,
    private val viewModel: BaseViewModel,
    private val profileViewModel: ProfileViewModel,
    private val request: UpdateProfileRequest
){

    suspend operator fun invoke() {

        // Any throwable is caught, cancellation included, so the call never rethrows.
        try {
            val response = profileViewModel.updateUserUseCase.repository.updateProfile(request)
            // userData is only updated if handleResult invokes the callback with the result.
            profileViewModel.handleResult(response) { result ->
                profileViewModel.userData.value = result.data
            }
        } catch (ex: Throwable) {
            // When reportErrors is false, failures skip handleError but are still passed to Timber.e.
            if (reportErrors) {
                viewModel.handleError(ex)
            }
            Timber.e(ex)
        } finally {
            // The loading state is reset whether the request succeeded or failed
            viewModel.loading.value = Event2(Result.Loading(false))
        }
    }
}
