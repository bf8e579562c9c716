/*
 * Opens SharedPreferences by file name in MODE_PRIVATE; Android returns the same instance when a
 * name is repeated.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences

internal val SettingsStore: (Context, String) -> SharedPreferences = { context, fileName ->
    context.getSharedPreferences(
        fileName,
        Context.MODE_PRIVATE
    )
}
