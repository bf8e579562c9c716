package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import myorders.repository.ReceiptRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns Any, so callers must register it under an explicit type to resolve it.
 */
internal val OrderServiceFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    ReceiptRepositoryImpl(
        scope.get<LocationStore>(),
        scope.get<ApiHolder>()
    )
}
