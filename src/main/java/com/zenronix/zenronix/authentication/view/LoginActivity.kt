/*
 * Phone-number login screen. On create it loads country codes and selects the first one, and the
 * bottom-sheet picker can replace that choice later. Tapping login builds a LoginRequest from the
 * phone field and the selected code and sends it to the view model. A successful result copies the
 * returned OTP into the request's password and opens VerificationActivity with that request.
 * Errors only stop the button animation, showing a message for validation failures. The guest
 * button logs analytics events and goes straight to the main screen.
 */
package com.zenronix.zenronix.authentication.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.utils.Result
import app.auth.model.CountryCodeList
import app.auth.model.LoginRequest
import app.auth.model.LoginResponse
import app.auth.privacy.PrivacyPolicyBottomSheet
import app.common.ui.Event
import app.common.ui.Failure
import app.login.country.ui.CountryCodeBottomSheet
import app.analytics.TrackerRegistry
import base.platform.BaseActivity
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginViewModel>(), CountryCodeBottomSheet.OnCountryPickedListener {
    private var loginRequest: LoginRequest? = null
    private var selectedCountry: CountryCodeList? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        viewModel.fetchCountryCodes()

        action_login_btn.setOnClickListener(::handleLoginClick)
        privacy_policy.setOnClickListener(::showPrivacyPolicy)
        viewModel.registerResult.observe(this) { onLoginRequestReady(it) }
        viewModel.errors.observe(this) {
            handleLoginResult(it)
        }
        visitor_btn.setOnClickListener(::handleVisitorClick)
        viewModel.countryCodes.observe(this) {onCountryCodesLoaded(it)}
        country_code.setOnClickListener(::showCountryPicker)
    }

    private fun handleLoginResult(it: Event<*>) {
        // Anything posted on errors is cast to Result.ErrorResult. Only Validation failures show a
        // message; other failures just reset the button.
        val loginResult = it.content as Result.ErrorResult
        val errorState = loginResult.error.failure
        when (errorState) {
            is Failure.Validation -> {
                showError(loginResult)
            }
        }
        action_login_btn.revertAnimation()

    }

    private fun onLoginRequestReady(loginResponse: LoginResponse) {
        action_login_btn.revertAnimation()
        // Normally loginRequest was set in handleLoginClick. The fallback rebuilds it from the
        // phone field alone, so its countryCode is left unset.
        if (loginRequest != null) {
            loginRequest!!.password = loginResponse.otp
        } else {
            loginRequest =
                LoginRequest(phone = client_phone_et.text.toString())
            loginRequest!!.password = loginResponse.otp
        }

        val intent = Intent(this, VerificationActivity::class.java)
        // The request now carries the OTP as its password and is passed as an extra under
        // "login_request".
        intent.putExtra("login_request", loginRequest)
        startActivity(intent)
    }

    private fun showPrivacyPolicy(it: View) {
        PrivacyPolicyBottomSheet().show(supportFragmentManager, "privacy_policy")
    }

    private fun handleLoginClick(view: View) {
        action_login_btn.startAnimation()
        // countryCode is null if no country list has arrived and nothing was picked.
        loginRequest = LoginRequest(phone = client_phone_et.text.toString(), countryCode = selectedCountry?.code)
        viewModel.registerUsingPhone(loginRequest!!, false)
    }

    override fun onCountryPicked(countryCodeList: CountryCodeList) {
        selectedCountry = countryCodeList
        country_code.text = countryCodeList.phoneCode
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    private fun onCountryCodesLoaded(it: List<CountryCodeList>) {
        // The first entry in the loaded list becomes the default country and sets the label.
        selectedCountry = it[0]
        country_code.text = it[0].phoneCode
    }

    private fun showCountryPicker(it: View) {
        val countryCodeBottomSheet = CountryCodeBottomSheet(this)
        countryCodeBottomSheet.show(supportFragmentManager, countryCodeBottomSheet.tag)
    }

    private fun handleVisitorClick(it: View) {
        TrackerRegistry.eventTracker.logSignInAsGuest()
        TrackerRegistry.analyticsTracker.trackGuestSignIn()
        TrackerRegistry.adjustTracker!!.trackAdjust("5jit3z")
        MainActivity.start(this)
        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish()
    }
}
