/*
 * Same construction shape as the CategoriesRepository definition, but producing a
 * GarleFenRepository; params are never read.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.spareparts.repository.GarleFenRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call builds a new GarleFenRepository from the scope's LocationStore and ApiHolder.
 */
object OrderRepositoryDefinition : Function2<Scope, DefinitionParameters, GarleFenRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GarleFenRepository {
// Arguments are evaluated left to right, so LocationStore is resolved first and a failure there
// stops the ApiHolder lookup.
return GarleFenRepository(
    scope.get(LocationStore::class, null, null) as LocationStore,
    scope.get(ApiHolder::class, null, null) as ApiHolder
)
    }

}
