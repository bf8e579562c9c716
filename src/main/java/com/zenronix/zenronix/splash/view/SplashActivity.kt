/*
 * Decides where the app goes at launch. It fetches a minimum version from Firebase Remote Config,
 * and if the installed build is older it shows a blocking dialog that sends the user to the store.
 * Otherwise it runs the splash coroutine in the view model's scope and waits for startDestination.
 * It then maps that ViewState to a screen and finishes itself after starting it. The Remote Config
 * callback and the observers never call each other; they meet through the SplashViewModel LiveData
 * fields.
 */
package com.zenronix.zenronix.splash.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.atlobha.atlobha.R
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.authentication.view.LoginActivity
import base.platform.BaseActivity
import app.common.ui.Event
import com.zenronix.zenronix.completeprofile.view.CompleteProfileActivity
import com.zenronix.zenronix.mycars.view.addcar.AddDefaultCarActivity
import com.zenronix.zenronix.selectlanguage.view.SelectLanguageActivity
import app.splash.wrappers.SplashScreenCoroutine
import app.ui.state.ViewState
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<SplashViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Lets the splash layout draw behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val wlp = window.attributes
        // The cutout mode field exists only from API 28, so older devices keep the default cutout
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // The fetch is asynchronous. Observers registered just after it still get forceUpdate,
        // because LiveData hands its latest value to a newly active observer.
        fetchRemoteConfig()
        setUpObservers()
    }

    private fun fetchRemoteConfig() {
        val configSettings = remoteConfigSettings {
            // Within an hour of the last successful fetch, cached values are used instead of a new
            // network request.
            minimumFetchIntervalInSeconds = 3600
        }
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The listener is not tied to this activity, so it still runs if the activity stops before
        // the fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            checkAppVersion(remoteConfig, task)
        }
    }

    /**
     * Compares the remote minimum version with the installed version code: remote 42 against
     * installed 40 gives true and the update dialog, while 40 against 40 gives false. A failed
     * fetch also gives false, so the app continues. The completion listener runs on the main
     * thread, which lets this set LiveData.value directly.
     */
    private fun checkAppVersion(
        remoteConfig: FirebaseRemoteConfig,
        task: Task<Boolean>
    ) {
        if (task.isSuccessful) {
            val currentVersionKey =
                remoteConfig.getLong("current_version_android")

            val versionCode = packageManager
                .getPackageInfo(packageName, 0).versionCode
            viewModel.forceUpdate.value =
                currentVersionKey > versionCode.toLong()
        } else
            viewModel.forceUpdate.value = false
    }

    /**
     * forceUpdate gates everything. Only the false branch starts the coroutine that leads to
     * navigation, while true leaves the user on a dialog.
     */
    private fun setUpObservers() {
        viewModel
            .forceUpdate
            .observe(this, Observer { versionNotMatched ->
                if (!versionNotMatched) {
                    viewModel.loading.value = Event(Result.Loading(false))
                    viewModel.run {
                        // Launched in viewModelScope, so the work is cancelled when the view model
                        // is cleared, not when this activity is recreated.
                        viewModelScope.launch {
                            SplashScreenCoroutine(true, this@run, this@run).run()
                        }
                    }
                } else {
                    val alertDialog = AlertDialog.Builder(this@SplashActivity)
                    alertDialog.setTitle(R.string.update_app_title)
                    alertDialog.setMessage(R.string.update_app_message)
                    alertDialog.setPositiveButton(R.string.go_to_store) { _, _ -> openStore() }
                    // Non-cancelable, so back or outside taps cannot dismiss it. The store button
                    // is the only way out, and openStore finishes the activity.
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                }
            })
        viewModel
            .isLoading
            .observe(this, Observer {
                onLoading(it)
            })
        // Each ViewState maps to one screen: Success to profile completion, Failure to login,
        // Empty to language selection, Error to adding a default car, and any other state to
        // MainActivity.
        viewModel
            .startDestination
            .observe(this, Observer { screenState ->
                when (screenState) {
                    is ViewState.Success -> {
                        goToCompleteProfile()
                    }
                    is ViewState.Failure -> {
                        loginOrRegister()
                    }
                    is ViewState.Empty -> {
                        welcome()
                    }
                    is ViewState.Error -> {
                        addDefaultCar()
                    }
                    else -> {
                        // When the launch intent carries a type extra, type, resource and
                        // resourceId are copied onto the MainActivity intent; without it
                        // MainActivity starts with no extras.
                        if(intent.hasExtra("type")){
                            val type = intent.getStringExtra("type")
                            val resource = intent.getStringExtra("resource")
                            val resourceId = intent.getStringExtra("resourceId")
                            startActivity(goMain(this).apply {
                                putExtra("type", type)
                                putExtra("resource", resource)
                                putExtra("resourceId", resourceId)
                            })
                        }else {
                            startActivity(goMain())
                        }
                    }
                }
                // Every branch finishes the splash, so pressing back on the next screen does not
                // return here.
                finish()
            })
    }

    private fun onLoading(it: Boolean) {
        // the splash screen shows no loading state
    }

    // the request code for starting add car activity
    private val ADD_CAR_REQUEST_CODE = 222
    private fun addDefaultCar() {
        startActivityForResult(Intent(this, AddDefaultCarActivity::class.java), ADD_CAR_REQUEST_CODE)
    }

    private fun goToCompleteProfile() {
        startActivity(Intent(this, CompleteProfileActivity::class.java))
    }

    /**
     * The market scheme opens an installed store app. If no activity handles it, the
     * ActivityNotFoundException path opens the web store URL instead.
     */
    private fun openStore() {
        val appPackageName = packageName // getPackageName() from Context or Activity object
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
        // Finishing here closes the blocked app behind the store screen.
        finish()
    }


    private fun welcome() {
        val intent = Intent(this, SelectLanguageActivity::class.java)
        startActivity(intent)
    }

    private fun loginOrRegister() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }

    /**
     * Defaults to this activity; the observer passes this explicitly, which refers to the same
     * activity.
     */
    private fun goMain(context: Context = this@SplashActivity): Intent {
        var intent = Intent(context, MainActivity::class.java)
        return intent
    }

}
