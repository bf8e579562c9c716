package app.di.modules

import app.settings.repository2.ISettingsRepository
import app.settings.viewmodel.SettingsViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Declared as returning Any, so the binding type depends on how this is registered.
 */
internal val SingleServiceFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    SettingsViewModel2(
            scope.get<ISettingsRepository>()
    )
}
