/*
 * Definition function that builds a new EstimatedDeliveryRepository from the scope on every call
 * and ignores its parameters.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.delivery.repository.EstimatedDeliveryRepository
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed as Function2 so it can be passed wherever Koin expects a definition taking a scope and
 * parameters.
 */
object EstimatedDeliveryRepositoryDefinition : Function2<Scope, DefinitionParameters, EstimatedDeliveryRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EstimatedDeliveryRepository {
        // Needs unqualified LocationStore and ApiHolder bindings; a missing one fails at
        // resolution time.
        return EstimatedDeliveryRepository(scope.get(LocationStore::class, null, null), scope.get(ApiHolder::class, null, null))
    }
}
