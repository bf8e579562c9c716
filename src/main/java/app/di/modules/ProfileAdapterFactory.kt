/*
 * Koin definition wrapping the scope's SettingsRepository in a SettingsRepositoryHolder, and
 * scope.get throws if no SettingsRepository is registered.
 */
package app.di.modules

import app.settings.holder.SettingsRepositoryHolder
import app.settings.repository.SettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ProfileAdapterFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    SettingsRepositoryHolder(
            scope.get<SettingsRepository>()
    )
}
