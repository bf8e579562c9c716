package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Plain preferences for sdk settings.
 */
internal object SettingsPreferencesDefinition : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.androidContext()
        // The preferences are stored under the name "hc.sdk.settings.a". If the name changes,
        // previously saved settings are no longer read.
        return SettingsStore.invoke(context, "hc.sdk.settings.a")
    }
}
