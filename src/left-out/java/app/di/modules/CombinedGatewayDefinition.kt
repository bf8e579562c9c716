package app.di.modules

import app.cars.repository.CarsRepository
import app.auth.location.LocationStore
import app.di.network.Api

/**
 * LocationStore and Api are resolved from the scope on each call, like the SettingsRepository
 * definition.
 */
internal val CombinedGatewayDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    CarsRepository(
        locationStore = scope.a<LocationStore>(LocationStore::class, null, null),
        api = scope.a<Api>(Api::class, null, null)
    )
}
