/*
 * Handles a successful resend by posting the response into resendResult. The cast needs
 * resendResult to be a MutableLiveData, so postValue can run from any thread.
 */
package app.login.country.ui

import androidx.lifecycle.MutableLiveData
import app.auth.model.LoginResponse as VerificationResponse
import com.zenronix.zenronix.authentication.view.LoginViewModel
import com.zenronix.zenronix.utils.Result

class ResendSuccessHandler(
    private val viewModel: LoginViewModel
) : (Result.Success<VerificationResponse>) -> Unit {

    override fun invoke(result: Result.Success<VerificationResponse>) {
        (viewModel.resendResult as MutableLiveData<VerificationResponse>).postValue(result.data)
    }
}
