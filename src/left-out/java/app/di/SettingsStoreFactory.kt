package app.di

import android.content.SharedPreferences
import app.data.repository.local.settings.SettingsStorageImpl
import com.google.gson.Gson

/**
 * Separate from SettingsStorageDefinition, so callers can supply any preferences file directly.
 */
internal val SettingsStoreFactory: (SharedPreferences, Gson) -> SettingsStorageImpl = { storage, gson ->
    SettingsStorageImpl(storage, gson)
}
