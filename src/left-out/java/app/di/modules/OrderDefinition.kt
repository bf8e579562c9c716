package app.di.modules

import app.auth.location.LocationStore
import app.home.market.repository.CategoriesRepositoryImpl
import app.network.api.ApiHolder

/**
 * Each call creates a new CategoriesRepositoryImpl; LocationStore comes first, then ApiHolder.
 */
object OrderDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, CategoriesRepositoryImpl> {
    override fun invoke(scope: x.d.c.n.a_2, params: x.d.c.k.a_2): CategoriesRepositoryImpl {

        return CategoriesRepositoryImpl(
            scope.a(LocationStore::class, null, null) as LocationStore,
            scope.a(ApiHolder::class, null, null) as ApiHolder
        )
    }
}
