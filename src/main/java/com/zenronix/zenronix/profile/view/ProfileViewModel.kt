/*
 * Holds the profile shown on the profile screen and validates edits before sending them. userData
 * is seeded once from the session at construction. updateProfile runs local checks first, posting
 * a Validation failure on errors and stopping at the first broken rule. Only then does it call the
 * repository in viewModelScope and replace userData with the returned profile via handleResult.
 */
package com.zenronix.zenronix.profile.view

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.model.LoginResponse
import language.repository.CartStateHolder
import app.common.ui.ApiException
import app.common.ui.Event
import app.common.ui.Failure
import app.profile.model.UpdateProfileRequest
import app.profile.holder.ProfileRepositoryHolder
import app.payment.viewmodel.GarleFenPaymentValidator
import timber.log.Timber
import com.atlobha.atlobha.R
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

class ProfileViewModel(getUserUseCase: GarleFenPaymentValidator,
                       val updateUserUseCase: ProfileRepositoryHolder,
                       val getCurrentLanguageUseCase: CartStateHolder
): BaseViewModel() {
    val userData = MutableLiveData<LoginResponse>()
    init {
        userData.value = getUserUseCase.getSession()
    }

    fun updateProfile(updateProfileRequest: UpdateProfileRequest) {
        // Invalid input returns here without touching loading, so the screen sees only the error
        // event and no request is made.
        if (isValid(updateProfileRequest)) {
            loading.value = Event(Result.Loading(true))
            viewModelScope.launch {
                try {
                    val result = updateUserUseCase.repository.updateProfile(updateProfileRequest)
                    handleResult(result) { data -> userData.value = data.value }
                } catch (e: Throwable) {
                    handleError(e)
                    Timber.e(e)
                } finally {
                    loading.value = Event(Result.Loading(false))
                }
            }
        }
    }

    private fun isValid(updateProfileRequest: UpdateProfileRequest): Boolean {
        val email = updateProfileRequest.email
        val name = updateProfileRequest.name
        // Email is optional; when given it must be well-formed.
        if (!email.isNullOrEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            postValidationError(R.string.error_email_invalid)
            return false
        }
        // Email is checked before name, so one attempt reports one error. For the name, "" gives
        // error_name_invalid, "Ann" (3 chars) gives error_name_must_be_longer, and "Anna" passes.
        return when {
            name.isEmpty() -> {
                postValidationError(R.string.error_name_invalid)
                false
            }
            name.length < 4 -> {
                postValidationError(R.string.error_name_must_be_longer)
                false
            }
            else -> true
        }
    }

    private fun postValidationError(messageRes: Int) {
        // postValue delivers asynchronously and can be called off the main thread. The failure
        // carries the string resource id as its code, and ProfileActivity reacts to
        // Failure.Validation by calling showError.
        errors.postValue(Event(Result.ErrorResult(ApiException(failure = Failure.Validation(), code = messageRes))))
    }
}
