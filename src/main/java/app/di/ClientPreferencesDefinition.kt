/*
 * Koin definition that opens the settings store named "hc.sdk.client" for the Android context. It
 * returns whatever SettingsStore yields as an untyped, nullable value.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Plain preferences for sdk client data.
 */
internal object ClientPreferencesDefinition : Function2<Scope, DefinitionParameters, Any?> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        val context = scope.androidContext()
        // This name differs from the one used in SettingsPreferencesDefinition.
        val name = "hc.sdk.client"
        return SettingsStore.invoke(context, name)
    }
}
