package app.di.modules

import app.spareparts.checkout.CheckoutMapper
import app.spareparts.repository.SparePartsRepository

/**
 * Declared nullable, but always returns a CheckoutMapper from SparePartsRepository.
 */
object CheckoutDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, CheckoutMapper?> {
    override fun invoke(scope: x.d.c.n.a_2, params: x.d.c.k.a_2): CheckoutMapper = CheckoutMapper(scope.a(SparePartsRepository::class, null, null) as SparePartsRepository)
}
