/*
 * Builds a CartDataSourceImpl from the scope's LocationStore and ApiHolder, the same pair the
 * repository definitions use; invoke narrows the nullable declared result and never returns null.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.cart.data.CartDataSourceImpl
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCaseDefinition : Function2<Scope, DefinitionParameters, CartDataSourceImpl?>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CartDataSourceImpl {
        return CartDataSourceImpl(
            scope.get(LocationStore::class,null,null) as LocationStore,
            scope.get(ApiHolder::class,null,null) as ApiHolder
            )
    }
}
