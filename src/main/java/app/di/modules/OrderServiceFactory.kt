/*
 * Builds a GetMyOrdersRepository for Koin from the scope's LocationStore and ApiHolder, and leaves
 * definition parameters unused.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import myorders.repository.GetMyOrdersRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val OrderServiceFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    GetMyOrdersRepository(
        scope.get<LocationStore>(),
        scope.get<ApiHolder>()
    )
}
