package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.spareparts.repository.GarleFenRepository

/**
 * Each call builds a new GarleFenRepository from the scope's LocationStore and ApiHolder.
 */
object OrderRepositoryDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, GarleFenRepository> {
    override fun invoke(scope: x.d.c.n.a_2, params: x.d.c.k.a_2): GarleFenRepository {
return GarleFenRepository(
    scope.a(LocationStore::class, null, null) as LocationStore,
    scope.a(ApiHolder::class, null, null) as ApiHolder
)
    }

}
