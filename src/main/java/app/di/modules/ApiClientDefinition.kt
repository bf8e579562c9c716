/*
 * Koin definition that builds a new CartStore each time it is invoked, wrapping the CartDataSource
 * resolved from the given scope.
 */
package app.di.modules

import app.cart.data.CartDataSource
import app.subcategory.cache.CartStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiClientDefinition : Function2<Scope, DefinitionParameters, CartStore?> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CartStore {
        return CartStore(scope.get(CartDataSource::class, null, null) as CartDataSource)
    }
}
