/*
 * Builds a GarleFenPaymentValidator around the SparePartPaymentRepository resolved from the scope.
 */
package app.di.modules

import app.zalrolor.repository.SparePartPaymentRepository
import app.payment.viewmodel.GarleFenPaymentValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If the repository lookup fails, no validator is created. The definition parameters are ignored.
 */
internal val ExpertWrapperDefinition: Function2<Scope, DefinitionParameters, GarleFenPaymentValidator> = { scope, _ ->
    GarleFenPaymentValidator(scope.get<SparePartPaymentRepository>(SparePartPaymentRepository::class, null, null))
}
