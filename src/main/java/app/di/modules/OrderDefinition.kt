/*
 * Koin factory body for CategoriesRepository; both dependencies come from the single scope Koin
 * passes in, and the definition parameters are ignored.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.home.market.repository.CategoriesRepository
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call creates a new CategoriesRepository; LocationStore comes first, then ApiHolder.
 */
object OrderDefinition : Function2<Scope, DefinitionParameters, CategoriesRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CategoriesRepository {

        // The casts throw ClassCastException if the scope resolves an unexpected type for either
        // LocationStore or ApiHolder.
        return CategoriesRepository(
            scope.get(LocationStore::class, null, null) as LocationStore,
            scope.get(ApiHolder::class, null, null) as ApiHolder
        )
    }
}
