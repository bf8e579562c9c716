/*
 * Builds a CartQuantityStore for Koin, taking its database from the scope the definition is
 * resolved in; the definition parameters are ignored.
 */
package app.di.modules

import app.subcategory.cache.CartQuantityStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CartQuantityStoreFactory : (Scope, DefinitionParameters) -> CartQuantityStore {
    override fun invoke(scope: Scope, params: DefinitionParameters): CartQuantityStore {
        return CartQuantityStore(
            database = scope.get()
        )
    }
}
