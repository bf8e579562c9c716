/*
 * Koin definition that builds a GetMyOrderUseCase over the scope's OrderDataSource, and its Any
 * result leaves the bound type to the registering call.
 */
package app.di.modules

import myorders.repository.OrderDataSource
import myorders.viewmodel.GetMyOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val HistoryAdapterFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    GetMyOrderUseCase(
            scope.get<OrderDataSource>()
    )
}
