package app.di.modules

import app.auth.location.LocationStore
import app.home.market.repository.CategoriesRepositoryImpl
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call creates a new CategoriesRepositoryImpl; LocationStore comes first, then ApiHolder.
 */
object OrderDefinition : Function2<Scope, DefinitionParameters, CategoriesRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CategoriesRepositoryImpl {

        return CategoriesRepositoryImpl(
            scope.get(LocationStore::class, null, null) as LocationStore,
            scope.get(ApiHolder::class, null, null) as ApiHolder
        )
    }
}
