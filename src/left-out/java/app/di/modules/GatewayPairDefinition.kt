package app.di.modules

import app.auth.location.LocationStore
import app.di.network.Api
import app.settings.repository2.SettingsRepository

/**
 * LocationStore and Api are both resolved from the scope on every call; either lookup failing
 * aborts creation.
 */
internal val GatewayPairDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    SettingsRepository(
        locationStore = scope.a<LocationStore>(LocationStore::class, null, null),
        api = scope.a<Api>(Api::class, null, null)
    )
}
