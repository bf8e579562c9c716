// Stand-in for Firebase Remote Config (not served by any registry here): the values come from the app's
// assets/remote_config.properties, read again on a fetch once minimumFetchIntervalInSeconds has passed; no network.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.IOException
import java.util.Properties

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var active = Properties()
    private var fetchedAt = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        if (fetchedAt != 0L && now - fetchedAt < settings.minimumFetchIntervalInSeconds * 1000) return Tasks.forResult(false)
        return try {
            // Reads the asset synchronously on the calling thread, whereas the real fetch runs in
            // the background.
            val fetched = Properties().apply { context.assets.open(VALUES_FILE).use { load(it) } }
            fetchedAt = now
            val changed = fetched != active
            active = fetched
            Tasks.forResult(changed)
        } catch (e: IOException) {
            Tasks.forException(e)
        }
    }

    fun getLong(key: String): Long = active.getProperty(key)?.trim()?.toLongOrNull() ?: 0L

    companion object {
        private const val VALUES_FILE = "remote_config.properties"
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
    }
}
