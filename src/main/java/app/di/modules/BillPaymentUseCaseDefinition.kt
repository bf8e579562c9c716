package app.di.modules

import app.billing.domain.BillPaymentUseCase
import app.billing.repository.SubmitOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds BillPaymentUseCase from the SubmitOrderRepository bound in the scope.
 */
internal val BillPaymentUseCaseDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    BillPaymentUseCase(scope.get<SubmitOrderRepository>(SubmitOrderRepository::class, null, null))
}
