package app.di.modules

import app.zalrolor.repository.SparePartPaymentRepository
import app.sparepart.domain.GarleFenPaymentValidator

/**
 * Wraps the SparePartPaymentRepository resolved from the scope; the second parameter is ignored.
 */
internal val ExpertWrapperDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    GarleFenPaymentValidator(scope.a<SparePartPaymentRepository>(SparePartPaymentRepository::class, null, null))
}
