package app.di.modules

import app.settings.repository2.ISettingsRepository
import settings.factory.SettingsRepositoryFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the ISettingsRepository resolved from the scope; the second parameter is ignored.
 */
internal val MappedSingleDefinition: Function2<Scope, DefinitionParameters, SettingsRepositoryFactory> = { scope, _ ->
    SettingsRepositoryFactory(iSettingsRepository = scope.get<ISettingsRepository>(ISettingsRepository::class, null, null))
}
