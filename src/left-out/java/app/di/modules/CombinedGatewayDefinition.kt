package app.di.modules

import app.cars.repository.CarsRepository
import app.auth.location.LocationStore
import app.di.network.Api
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LocationStore and Api are resolved from the scope on each call, like the SettingsRepository
 * definition.
 */
internal val CombinedGatewayDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    CarsRepository(
        locationStore = scope.get<LocationStore>(LocationStore::class, null, null),
        api = scope.get<Api>(Api::class, null, null)
    )
}
