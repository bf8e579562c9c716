/*
 * Collects the user's name and optional e-mail, checks them on the device, and sends a
 * complete-profile request through the view model. Once a profile arrives, it opens either the
 * main screen or the add-car screen. Local validation failures are posted to the same errors
 * LiveData the request path uses, so onSaveResult handles both kinds and is the one place the save
 * button stops spinning. Navigation waits for profileResult, and onProfileResult decides the next
 * screen from whether the returned user already has a default vehicle.
 */
package com.zenronix.zenronix.completeprofile.view

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.main.ViewIds
import app.auth.model.LoginResponse
import base.platform.BaseActivity
import app.common.ui.ApiException
import app.common.ui.Event2
import app.common.ui.Failure
import profile.complete.model.CompleteProfileRequest
import profile.complete.view.completeProfileSuspendBlock
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.mycars.view.addcar.AddDefaultCarActivity
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

class CompleteProfileActivity : BaseActivity<CompleteProfileViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_profile)
        // The stored user may be null, for example before any login was saved; the phone field is
        // then left empty.
        val userObject = viewModel.registerUseCase.repository.getUserObject()
        userObject?.run {
            findViewById<EditText>(ViewIds.client_phone_et).setText(phone)
        }
        findViewById<CircularProgressButton>(ViewIds.action_save_btn).setOnClickListener(::onSaveClick)
        viewModel.profileResult.observe(this, ::onProfileResult)
        // Every event on errors reaches onSaveResult, whether it was posted by the checks below or
        // by the request.
        viewModel.errors.observe(this, ::onSaveResult)
    }

    private fun onSaveClick(view: View) {
        val btnSave = findViewById<CircularProgressButton>(ViewIds.action_save_btn)
        // The animation starts before validation. Each failing branch below posts an error whose
        // observer reverts it, so the button never stays spinning after a rejected form.
        btnSave.startAnimation()
        val model = viewModel
        val email = findViewById<EditText>(ViewIds.user_email_et).text.toString()
        val userName = findViewById<EditText>(ViewIds.client_name_et).text.toString()
        // The e-mail is optional, the name is required and needs at least 4 characters
        val isValid = when {
            // Only the first failing check is reported. An e-mail of "ab@" with an empty name
            // shows just the e-mail error.
            email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                model.errors.postValue(
                    Event2(
                        Result.ErrorResult(
                            ApiException(
                                Failure.Validation(),
                                code = R.string.error_email_invalid
                            )
                        )
                    )
                )
                false
            }
            userName.isEmpty() -> {
                model.errors.postValue(
                    Event2(
                        Result.ErrorResult(
                            ApiException(
                                Failure.Validation(),
                                code = R.string.error_name_invalid
                            )
                        )
                    )
                )
                false
            }
            // For example, "Sam" has length 3 and is rejected, while "Samy" passes.
            userName.length < 4 -> {
                model.errors.postValue(
                    Event2(
                        Result.ErrorResult(
                            ApiException(
                                Failure.Validation(),
                                code = R.string.error_name_must_be_longer
                            )
                        )
                    )
                )
                false
            }

            else -> true
        }
        if (isValid) {
            val request = CompleteProfileRequest(
                userName, email,
                model.getCurrentLanguageUseCase.language
            )
            // The value is assigned directly, not posted, so the loading state is set before the
            // coroutine starts.
            model.loading.value = Event2(Result.Loading(true))
            // The request runs in the view model's scope, so it is tied to the view model's
            // lifetime rather than to this activity instance.
            model.viewModelScope.launch {
                completeProfileSuspendBlock(model, true, model, request)
            }
        }
    }

    private fun onProfileResult(response: LoginResponse) {
        // A non-null defaultVehicle leads to MainActivity. A null one opens AddDefaultCarActivity
        // with request code 222.
        response.defaultVehicle?.run {
            findViewById<CircularProgressButton>(ViewIds.action_save_btn).revertAnimation()
            startActivity(Intent(this@CompleteProfileActivity, MainActivity::class.java))
        } ?: kotlin.run {
            findViewById<CircularProgressButton>(ViewIds.action_save_btn).revertAnimation()
            startActivityForResult(
                Intent(
                    this,
                    AddDefaultCarActivity::class.java
                ), 222
            )
        }
        // This runs in both branches, so this screen and the activities beneath it in the task are
        // closed and back cannot return to the form.
        finishAffinity()
    }

    private fun onSaveResult(event: Event2<Result<*>>) {
        // This assumes every errors event holds an ErrorResult. Any other Result type would throw
        // a ClassCastException here.
        val error = event.content as Result.ErrorResult
        // Only validation failures are shown to the user from here. Other failures just reset the
        // button.
        if (error.exception.failure is Failure.Validation) {
            showError(error)
        }
        findViewById<CircularProgressButton>(ViewIds.action_save_btn).revertAnimation()
    }
}
