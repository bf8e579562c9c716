/*
 * Supplies a Koin definition that builds an OrderRepositoryImpl from the scope's LocationStore and
 * ApiHolder, and ignores the passed parameters.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.bill.repository.OrderRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val AccountServiceFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    OrderRepositoryImpl(
        scope.get<LocationStore>(),
        scope.get<ApiHolder>()
    )
}
