package app.di.modules

import app.billing.domain.BillCarsRepository
import app.zalrolor.repository.SparePartPaymentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds BillCarsRepository from the SparePartPaymentRepository bound in the scope.
 */
internal val BillCarsRepositoryDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    BillCarsRepository(scope.get<SparePartPaymentRepository>(SparePartPaymentRepository::class, null, null))
}
