package app.di.modules

import app.billing.domain.BillOrderUseCase
import app.billing.repository.SubmitOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds BillOrderUseCase from the SubmitOrderRepository bound in the scope.
 */
internal val BillOrderUseCaseDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    BillOrderUseCase(scope.get<SubmitOrderRepository>(SubmitOrderRepository::class, null, null))
}
