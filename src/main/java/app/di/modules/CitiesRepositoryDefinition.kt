/*
 * Definition function that wires CitiesRepositoryImpl from two bindings in the scope.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.cities.repository.CitiesRepositoryImpl
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call creates a new CitiesRepositoryImpl; LocationStore comes first, then ApiHolder.
 */
object CitiesRepositoryDefinition : Function2<Scope, DefinitionParameters, CitiesRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CitiesRepositoryImpl {
        // Both are looked up by type with no qualifier and then cast, so each must be bound as
        // exactly that type; params are ignored.
        return CitiesRepositoryImpl(
            scope.get(LocationStore::class, null, null) as LocationStore,
            scope.get(ApiHolder::class, null, null) as ApiHolder
        )
    }
}
