/*
 * Runs the verification screen: it reads the LoginRequest passed in the intent and lets the user
 * confirm a code, resend it or go back. All three click handlers share one request object, and
 * each sets or clears its verificationCode before handing it to LoginViewModel. Confirmed logins
 * end in navigateAfterVerification, which picks the next screen from the ViewState and clears the
 * task. Resend responses and errors only hide progress and stop the button animation.
 */
package com.zenronix.zenronix.authentication.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.auth.model.LoginRequest
import app.auth.model.LoginResponse
import app.ui.state.ViewState
import base.platform.BaseActivity
import app.common.ui.Event2
import app.common.ui.Failure
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.completeprofile.view.CompleteProfileActivity
import com.zenronix.zenronix.mycars.view.addcar.AddDefaultCarActivity
import com.zenronix.zenronix.utils.Result
import kotlinx.android.synthetic.main.activity_verification.*

class VerificationActivity : BaseActivity<LoginViewModel>() {

    /**
     * On confirm button clicked -> register with the entered verification code
     * On resend code clicked -> request a new verification code
     * On update phone clicked -> go back to the previous screen
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)

        // The "login_request" extra must be present, or the !! throws.
        val loginRequest = intent.getParcelableExtra<LoginRequest>("login_request")!!

        client_phone_et.text = loginRequest.phone
        loginRequest.verificationCode = null
        action_confirm_code.setOnClickListener { confirmCode(loginRequest, it) }
        action_resend_code.setOnClickListener { resendCode(loginRequest, it) }
        action_update_phone.setOnClickListener { goBack(it) }

        // Observers use this activity as lifecycle owner, so updates arrive only while it is
        // active.
        viewModel.navigationState.observe(this) { navigateAfterVerification(it) }
        viewModel.resendResult.observe(this) { hideResendProgress(it) }
        viewModel.errors.observe(this) { handleRegisterError(it) }
    }

    private fun confirmCode(loginRequest: LoginRequest, it: View) {
        action_confirm_code.startAnimation()
        // The code is taken as typed; its length is checked in the view model because showLoader
        // is true.
        loginRequest.verificationCode = verification_code_et.text.toString()
        viewModel.registerUsingPhone(loginRequest, true)
    }

    private fun resendCode(loginRequest: LoginRequest, view: View) {
        // Clearing both the request field and the input makes the resend request carry no code.
        loginRequest.verificationCode = null
        verification_code_et.setText(null)
        resend_progressbar.visibility = View.VISIBLE
        viewModel.resendVerificationCode(loginRequest)
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    private fun navigateAfterVerification(state: ViewState) {
        if (state is ViewState.Success) {
            startActivity(Intent(this, CompleteProfileActivity::class.java))
        } else if (state is ViewState.Error) {
            // Starts the activity with request code 222.
            startActivityForResult(Intent(this, AddDefaultCarActivity::class.java), 222)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // finishAffinity closes this activity and those below it in the task, so back does not
        // return to login.
        finishAffinity()
    }

    private fun hideResendProgress(loginResponse: LoginResponse) {
        // The response content is not read; its arrival only means the resend finished.
        resend_progressbar.visibility = View.GONE
    }

    private fun handleRegisterError(errorEvent: Event2<out Result<*>>) {
        // The cast assumes every errors event holds a Result.ErrorResult.
        val resultError = errorEvent.content as Result.ErrorResult
        // Only validation failures, such as a bad phone or a short code, are shown here.
        if (resultError.exception.failure is Failure.Validation) showError(resultError)
        resend_progressbar.visibility = View.GONE
        // Every error reverts the animation started in confirmCode, so the user can try again.
        action_confirm_code.revertAnimation()
    }
}
