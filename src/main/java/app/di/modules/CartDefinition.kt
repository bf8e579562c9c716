/*
 * Creates a ProductCache per call from the scope's CartDataSource; the definition parameters are
 * not read, and invoke never returns null despite the nullable declared type.
 */
package app.di.modules

import app.cart.data.CartDataSource
import app.subcategory.cache.ProductCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CartDefinition : Function2<Scope, DefinitionParameters, ProductCache?> {
    override fun invoke( scope: Scope, params: DefinitionParameters): ProductCache {
        return ProductCache(scope.get(CartDataSource::class, null, null) as CartDataSource)
    }

}
