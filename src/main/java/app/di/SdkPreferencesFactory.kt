/*
 * Koin definition opening the private SharedPreferences file "hc.sdk.sp" through SettingsStore,
 * using Koin's Android context.
 */
package app.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val SdkPreferencesFactory: Definition<SharedPreferences> = {
    SettingsStore.invoke(
        androidContext(),
        "hc.sdk.sp"
    )
}
