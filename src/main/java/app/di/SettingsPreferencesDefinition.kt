/*
 * Koin definition that opens the settings store named "hc.sdk.settings.a" for the Android context.
 * It returns SettingsStore's result as an untyped, nullable value.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Plain preferences for sdk settings.
 */
internal object SettingsPreferencesDefinition : Function2<Scope, DefinitionParameters, Any?> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        val context = scope.androidContext()
        // The store name differs from the one in ClientPreferencesDefinition.
        return SettingsStore.invoke(context, "hc.sdk.settings.a")
    }
}
