package app.di.modules

import app.preferences.data.repository.SettingsGateway
import settings.factory.SettingsRepositoryFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the SettingsGateway resolved from the scope; the second parameter is ignored.
 */
internal val MappedSingleDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    SettingsRepositoryFactory(repository = scope.get<SettingsGateway>(SettingsGateway::class, null, null))
}
