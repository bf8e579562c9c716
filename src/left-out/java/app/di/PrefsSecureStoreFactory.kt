/*
 * Builds a SecurePreferencesRepository directly over the given preferences, without resolving
 * anything through Koin.
 */
package app.di

import android.content.SharedPreferences
import app.data.repository.local.domain.SecurePreferencesRepository

internal val PrefsSecureStoreFactory: (SharedPreferences) -> SecurePreferencesRepository = { storage ->
    SecurePreferencesRepository(storage)
}
