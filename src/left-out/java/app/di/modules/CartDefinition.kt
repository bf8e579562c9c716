package app.di.modules

import app.cart.data.CartDataSource
import app.subcategory.cache.ProductCache

/**
 * Each call creates a new ProductCache over the scope's CartDataSource.
 */
object CartDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, ProductCache?> {
    override fun invoke( scope: x.d.c.n.a_2, params: x.d.c.k.a_2): ProductCache {
        return ProductCache(scope.a(CartDataSource::class, null, null) as CartDataSource)
    }

}
