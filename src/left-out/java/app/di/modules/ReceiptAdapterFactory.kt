package app.di.modules

import cart.usecase.GetCartItemsUseCase
import orders.remote.OrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns Any; requires an OrderApi binding at resolution time.
 */
internal val ReceiptAdapterFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    GetCartItemsUseCase(
            scope.get<OrderApi>()
    )
}
