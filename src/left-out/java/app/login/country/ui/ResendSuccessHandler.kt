package app.login.country.ui

import androidx.lifecycle.MutableLiveData
import app.auth.model.LoginResponse
import com.zenronix.zenronix.authentication.view.LoginViewModel
import com.zenronix.zenronix.utils.Result

/**
 * Posts the resend response, so invoking from a background thread is safe.
 */
class ResendSuccessHandler(
    private val viewModel: LoginViewModel
) : (Result.Success<LoginResponse>) -> Unit {

    override fun invoke(result: Result.Success<LoginResponse>) {
        (viewModel.resendResult as MutableLiveData<LoginResponse>).postValue(result.data)
    }
}
