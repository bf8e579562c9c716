/*
 * Builds ChatOpenStorageImpl straight from the given preferences and Gson, with no Koin lookup
 * involved.
 */
package app.di

import android.content.SharedPreferences
import app.data.repository.local.settings.ChatOpenStorageImpl
import com.google.gson.Gson

internal val AdvancedStoreFactory: (SharedPreferences, Gson) -> ChatOpenStorageImpl = { storage, gson ->
    ChatOpenStorageImpl(storage, gson)
}
