package app.di.modules

import app.auth.location.LocationStore
import app.cart.data.CartDataSourceImpl
import app.network.api.ApiHolder

/**
 * Declared return type is nullable, but this factory always returns a new instance.
 */
object UseCaseDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, CartDataSourceImpl?>{
    override fun invoke(scope: x.d.c.n.a_2, parameters: x.d.c.k.a_2): CartDataSourceImpl {
        // Argument order matters: LocationStore first, then ApiHolder, matching the constructor.
        return CartDataSourceImpl(
            scope.a(LocationStore::class,null,null) as LocationStore,
            scope.a(ApiHolder::class,null,null) as ApiHolder
            )
    }
}
