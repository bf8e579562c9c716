package app.di.modules

import app.auth.location.LocationStore
import app.di.network.Api
import app.settings.repository2.SettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LocationStore and Api are both resolved from the scope on every call; either lookup failing
 * aborts creation.
 */
internal val GatewayPairDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    SettingsRepository(
        locationStore = scope.get<LocationStore>(LocationStore::class, null, null),
        api = scope.get<Api>(Api::class, null, null)
    )
}
