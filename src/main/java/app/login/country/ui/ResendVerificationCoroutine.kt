/*
 * Resends the code by calling the register repository's mobileNumberLogin with the given body, and
 * passes success to ResendSuccessHandler. Any throwable is logged and shown only when showErrors
 * is set. Loading is cleared in the finally block either way.
 */
package app.login.country.ui

import app.auth.model.LoginRequest
import app.common.ui.Event
import com.zenronix.zenronix.authentication.view.LoginViewModel
import com.zenronix.zenronix.utils.Result

suspend fun LoginViewModel.resendVerificationCode(showErrors: Boolean, body: LoginRequest) {
    try {
        registerUseCase.repository.mobileNumberLogin(body).also {

            handleResult(it, ResendSuccessHandler(this))

        }
    } catch (e: Throwable) {
        if (showErrors) {
            handleError(e)
        }
        timber.log.Timber.e(e)
    } finally {
        loading.value = Event(Result.Loading(false))
    }


}
