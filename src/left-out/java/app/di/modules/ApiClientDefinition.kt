package app.di.modules

import app.cart.data.CartDataSource
import app.subcategory.cache.CartStore

/**
 * Declared nullable, but a CartStore is always returned.
 */
object ApiClientDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, CartStore?> {
    override fun invoke(scope: x.d.c.n.a_2, parameters: x.d.c.k.a_2): CartStore {
        return CartStore(scope.a(CartDataSource::class, null, null) as CartDataSource)
    }
}
