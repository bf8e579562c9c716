package app.di.modules

import app.settings.repository2.ISettingsRepository
import app.settings.viewmodel.SettingsViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a SettingsViewModel2 over the shared ISettingsRepository from the scope.
 */
internal val SingleServiceFactory: (Scope, DefinitionParameters) -> SettingsViewModel2 = { scope: Scope, parameters: DefinitionParameters ->
    SettingsViewModel2(
            scope.get<ISettingsRepository>()
    )
}
