/*
 * Builds SettingsRepository straight from the supplied preferences and Gson, with no Koin
 * resolution.
 */
package app.di

import android.content.SharedPreferences
import app.data.repository.local.settings.SettingsRepository
import com.google.gson.Gson

internal val SettingsStoreFactory: (SharedPreferences, Gson) -> SettingsRepository = { storage, gson ->
    SettingsRepository(storage, gson)
}
