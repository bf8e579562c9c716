/*
 * Builds an OrderDetailsRepository from a LocationStore and an ApiHolder, in that constructor
 * order, each resolved in the scope with no qualifier or parameters. The definition parameters are
 * not read, and Koin fails the call if either type has no definition.
 */
package app.di.modules

import app.network.api.ApiHolder
import app.auth.location.LocationStore
import app.address.data.OrderDetailsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CartStoreDefinition : Function2<Scope, DefinitionParameters, OrderDetailsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrderDetailsRepository {
        return OrderDetailsRepository(scope.get(LocationStore::class, null, null), scope.get(ApiHolder::class, null, null))
    }
}
