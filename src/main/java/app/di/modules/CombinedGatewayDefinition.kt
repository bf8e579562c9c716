package app.di.modules

import app.cars.repository.CarsRepository
import app.auth.location.LocationStore
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LocationStore and ApiHolder are resolved from the scope on each call, like the SettingsRepository
 * definition.
 */
internal val CombinedGatewayDefinition: Function2<Scope, DefinitionParameters, CarsRepository> = { scope, _ ->
    CarsRepository(
        iLocalDataSource = scope.get<LocationStore>(LocationStore::class, null, null),
        iRemoteDataSource = scope.get<ApiHolder>(ApiHolder::class, null, null)
    )
}
