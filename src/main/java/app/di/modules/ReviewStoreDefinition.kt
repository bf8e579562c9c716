/*
 * Builds a CompleteOrderRepository from a LocationStore and an ApiHolder, each resolved in the
 * scope by class alone. The definition parameters are not read.
 */
package app.di.modules

import completeorder.data.repository.CompleteOrderRepository
import app.network.api.ApiHolder
import app.auth.location.LocationStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReviewStoreDefinition : Function2<Scope, DefinitionParameters, CompleteOrderRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CompleteOrderRepository {
        return CompleteOrderRepository(scope.get(LocationStore::class, null, null), scope.get(ApiHolder::class, null, null))
    }
}
