package com.google.firebase.remoteconfig

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {

    @Test
    fun splashVersionCheckLetsTheInstalledAppThroughAndRefetchesHourly() {
        val app = RuntimeEnvironment.getApplication()
        // the manifest's Firebase provider may already have made the default app in this process
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
        // As SplashActivity.fetchRemoteConfig and checkAppVersion do.
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 })
        val task = remoteConfig.fetchAndActivate()
        assertTrue(task.isSuccessful)
        assertTrue(task.result)
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        val forceUpdate = remoteConfig.getLong("current_version_android") > versionCode.toLong()
        assertFalse(forceUpdate)
        assertEquals(1L, remoteConfig.getLong("current_version_android"))

        // Within the hour the activated values stay and nothing new is activated.
        val again = remoteConfig.fetchAndActivate()
        assertTrue(again.isSuccessful)
        assertFalse(again.result)
        assertEquals(1L, remoteConfig.getLong("current_version_android"))
    }
}
