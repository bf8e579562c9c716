/*
 * Constructs ClientRepository directly from the supplied preferences and Gson, bypassing Koin
 * resolution.
 */
package app.di

import android.content.SharedPreferences
import app.data.repository.local.user.ClientRepository
import com.google.gson.Gson

internal val ClientStoreFactory: (SharedPreferences, Gson) -> ClientRepository = { storage, gson ->
    ClientRepository(storage, gson)
}
