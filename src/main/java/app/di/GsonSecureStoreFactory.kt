/*
 * Wraps the supplied preferences and Gson in a SecureGsonRepository without any Koin lookup.
 */
package app.di

import android.content.SharedPreferences
import app.auth.token.SecureGsonRepository
import com.google.gson.Gson

internal val GsonSecureStoreFactory: (SharedPreferences, Gson) -> SecureGsonRepository = { storage, gson ->
    SecureGsonRepository(storage, gson)
}
