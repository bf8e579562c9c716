package app.di.modules

import app.billing.domain.BillPresentationComponent
import app.zalrolor.repository.SparePartPaymentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds BillPresentationComponent from the SparePartPaymentRepository bound in the scope.
 */
internal val PresentationComponentDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    BillPresentationComponent(scope.get<SparePartPaymentRepository>(SparePartPaymentRepository::class, null, null))
}
