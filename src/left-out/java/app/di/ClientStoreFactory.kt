package app.di

import android.content.SharedPreferences
import app.data.repository.local.user.UserStorageImpl
import com.google.gson.Gson

/**
 * The caller picks the preferences file; storage and gson go straight to the constructor.
 */
internal val ClientStoreFactory: (SharedPreferences, Gson) -> UserStorageImpl = { storage, gson ->
    UserStorageImpl(storage, gson)
}
