/*
 * Drives phone login for the login and verification screens. The two request methods raise the
 * shared loading event, run a repository call in viewModelScope and lower loading in a finally
 * block, so it drops after both success and failure. Responses go through handleResult, whose
 * block publishes to one of the LiveData fields; exceptions go to handleError and the log. Before
 * any request, registerUsingPhone checks the phone and, for confirmations, the code length,
 * posting a validation error if either check fails. After a confirmed login it picks one of three
 * ViewState values from the profile-name and linked-account flags.
 */
package com.zenronix.zenronix.authentication.view

import androidx.lifecycle.viewModelScope
import app.auth.model.CountryCodeList
import app.auth.model.LoginRequest
import app.auth.model.LoginResponse
import app.ui.state.ViewState
import app.login.country.ui.getCountryCode
import app.login.country.usecase.LoginFlagsUseCase
import app.login.country.usecase.LogoutUseCase
import app.login.country.usecase.ResendCodeUseCase
import app.login.country.usecase.SessionUseCase
import app.util.phone.PhoneFormatter
import app.common.ui.ApiException
import app.common.ui.Event2
import app.common.ui.Failure
import app.analytics.TrackerRegistry
import com.atlobha.atlobha.R
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class LoginViewModel(
    val registerUseCase: SessionUseCase,
    val isUserLoggedInUseCase: LoginFlagsUseCase,
    registerDeviceUseCase: LogoutUseCase,
    val getCountryCodeUseCase: ResendCodeUseCase
) : BaseViewModel() {

    /**
     * Set only when registerUsingPhone runs with showLoader false.
     */
    val registerResult = MutableLiveData<LoginResponse>()
    val resendResult = MutableLiveData<LoginResponse>()
    /**
     * Carries a navigation choice rather than progress: Loading, Error or Success, posted once
     * after a confirmed login.
     */
    val navigationState = MutableLiveData<ViewState>()
    val countryCodes = MutableLiveData<List<CountryCodeList>>()

    fun fetchCountryCodes() {
        loading.value = Event2(Result.Loading(true))
        // Raises loading and hands the work to getCountryCode.
        viewModelScope.launch { getCountryCode(true) }
    }

    fun resendVerificationCode(loginRequest: LoginRequest) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            try {
                // Uses the same login endpoint as registration; VerificationActivity clears
                // verificationCode first, so this request goes without a code.
                val response = registerUseCase.repository.mobileNumberLogin(loginRequest)
                handleResult(response) {
                    resendResult.postValue(it.data)
                }
            } catch (exception: Throwable) {
                handleError(exception)
                timber.log.Timber.e(exception)
            } finally {
                // viewModelScope runs on the main thread, so value can be set directly here. The
                // finally block runs even when the call throws.
                loading.value = Event2(Result.Loading(false))
            }
        }
    }

    fun registerUsingPhone(loginRequest: LoginRequest, showLoader: Boolean) {

        // A null country code skips this check, and the phone is then sent without formatting.
        if (loginRequest.countryCode != null && !PhoneFormatter.validatePhoneForCountryCode(
                loginRequest.countryCode!!,
                loginRequest.phone
            )
        ) {
            // Returns before loading is raised, so no loader appears for a rejected phone.
            errors.postValue(Event2(Result.ErrorResult(ApiException(Failure.Validation(), code = R.string.error_phone_invalid))))
            return
        }

        // When showLoader is true, verificationCode must be non-null or the !! throws. For
        // example, "123" gives error_verification_code, while "1234" or anything longer passes.
        if (showLoader && loginRequest.verificationCode!!.length < 4) {
            errors.postValue(Event2(Result.ErrorResult(ApiException(Failure.Validation(), code = R.string.error_verification_code))))
            return
        }

        loading.value = Event2(Result.Loading(true))

        viewModelScope.launch {
            try {
                // The formatted number is written back into the caller's request object, not into
                // a copy.
                loginRequest.countryCode?.let { loginRequest.phone = PhoneFormatter.formatPhoneNumber(it, loginRequest.phone) }
                val response = registerUseCase.repository.mobileNumberLogin(loginRequest)
                // Only confirmations wait 2000 ms after the response before handling it.
                if (showLoader) delay(2000)
                handleResult(response) {
                    if (showLoader) {
                        // Profile name and linked account give Loading plus sign-in events on all
                        // three trackers. VerificationActivity opens MainActivity for this state.
                        if (isUserLoggedInUseCase.hasProfileName() && isUserLoggedInUseCase.hasLinkedAccount()) {
                            navigationState.postValue(ViewState.Loading)
                            TrackerRegistry.eventTracker.logSignIn()
                            TrackerRegistry.analyticsTracker.trackSignIn()
                            TrackerRegistry.adjustTracker.trackSignIn()
                        } else if (isUserLoggedInUseCase.hasProfileName() && !isUserLoggedInUseCase.hasLinkedAccount()) {
                            // Profile name but no linked account gives Error, which the activity
                            // turns into AddDefaultCarActivity.
                            navigationState.postValue(ViewState.Error)
                        } else {
                            // No profile name gives Success with sign-up events, which leads to
                            // CompleteProfileActivity.
                            navigationState.postValue(ViewState.Success)
                            TrackerRegistry.eventTracker.logSignUp()
                            TrackerRegistry.analyticsTracker.trackSignUp()
                            TrackerRegistry.adjustTracker.trackSignUp()
                        }
                    } else {
                        // Without showLoader there is no navigation; the response data is
                        // published as is.
                        registerResult.postValue(it.data)
                    }
                }
            } catch (exception: Throwable) {
                // Catches any Throwable, so failures in formatting, the request or the trackers
                // all end here.
                handleError(exception)
                timber.log.Timber.e(exception)
            } finally {
                loading.value = Event2(Result.Loading(false))
            }
        }
    }

}
