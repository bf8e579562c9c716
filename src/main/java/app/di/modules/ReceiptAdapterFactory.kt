/*
 * Koin definition that creates a GetCartItemsUseCase over the OrderApi resolved from the scope,
 * ignoring definition parameters.
 */
package app.di.modules

import app.bill.viewmodel.GetCartItemsUseCase
import app.bill.repository.OrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ReceiptAdapterFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    GetCartItemsUseCase(
            scope.get<OrderApi>()
    )
}
