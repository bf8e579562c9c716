/*
 * Koin definition opening the private SharedPreferences file "hc.sdk.settings" via SettingsStore,
 * a file separate from "hc.sdk.sp".
 */
package app.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val SdkSettingsFactory: Definition<SharedPreferences> = {
    SettingsStore.invoke(
        androidContext(),
        "hc.sdk.settings"
    )
}
