package app.di.modules

import app.preferences.data.repository.SettingsGateway
import settings.factory.SettingsRepositoryFactory

/**
 * Wraps the SettingsGateway resolved from the scope; the second parameter is ignored.
 */
internal val MappedSingleDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    SettingsRepositoryFactory(repository = scope.a<SettingsGateway>(SettingsGateway::class, null, null))
}
