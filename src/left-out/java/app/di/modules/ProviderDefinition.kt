package app.di.modules

import app.spareparts.checkout.CheckoutDataSource
import app.spareparts.repository.SparePartsRepository

/**
 * Builds CheckoutDataSource from the SparePartsRepository bound in the scope.
 */
object ProviderDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, CheckoutDataSource> {
    override fun invoke(scope: x.d.c.n.a_2, parameters: x.d.c.k.a_2): CheckoutDataSource =
        CheckoutDataSource(scope.a(SparePartsRepository::class, null, null) as SparePartsRepository)
}
