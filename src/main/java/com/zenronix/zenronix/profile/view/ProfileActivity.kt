/*
 * Shows the signed-in user's profile and lets them edit name and email. The fields are filled from
 * viewModel.userData, which already holds the session user when observed. Pressing save starts the
 * button spinner, builds an UpdateProfileRequest and hands it to updateProfile. The spinner is
 * reverted by whichever arrives next: a new userData value after a successful update, or an event
 * on errors.
 */
package com.zenronix.zenronix.profile.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.main.ViewIds
import app.auth.model.LoginResponse
import base.platform.BaseActivity
import app.common.ui.Event
import app.common.ui.Failure
import app.profile.model.UpdateProfileRequest
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.utils.Result

class ProfileActivity : BaseActivity<ProfileViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener(::onBackClicked)

        // LiveData delivers its current value on observe, so the form is filled at once from the
        // session data seeded in the view model's init.
        viewModel.userData.observe(this,::onProfileLoaded)
        findViewById<CircularProgressButton>(ViewIds.save_profile).setOnClickListener(::onSaveClicked)
        viewModel.errors.observe(this,::onUpdateResult)
    }

    private fun onBackClicked(view: View) {
     onBackPressed()
    }

    private fun onProfileLoaded(data: LoginResponse) {
        val btn = findViewById<CircularProgressButton>(ViewIds.save_profile)
        btn.revertAnimation()
        // The phone is shown in a TextView only and is never read back into the update request.
        findViewById<TextView>(ViewIds.client_phone_et).text = data.phone
        findViewById<EditText>(ViewIds.user_name).setText(data.username)
        findViewById<EditText>(ViewIds.user_email_et).setText(data.email)
    }

    private fun onSaveClicked(view: View) {
        val btn = findViewById<CircularProgressButton>(ViewIds.save_profile)
        btn.startAnimation()
        val editProfileInput = UpdateProfileRequest(name = findViewById<EditText>(ViewIds.user_name).text.toString(), email = findViewById<EditText>(ViewIds.user_email_et).text.toString(), language = viewModel.getCurrentLanguageUseCase.language)
        viewModel.updateProfile(editProfileInput)
    }

    private fun onUpdateResult(result: Event<*>) {
        val btn = findViewById<CircularProgressButton>(ViewIds.save_profile)
        btn.revertAnimation()
        val errorResult = result.content as Result.ErrorResult
        // Only Validation failures are shown to the user; any other failure just stops the
        // spinner.
        when (errorResult.error.failure) {
            is Failure.Validation -> showError(errorResult)
        }
    }
}
