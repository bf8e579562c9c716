/*
 * Builds a CategoryRepositoryHolder around the CategoriesRepository resolved from the scope.
 */
package app.di.modules

import app.home.market.repository.CategoriesRepository
import app.market.data.CategoryRepositoryHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A failed repository lookup propagates. The definition parameters are ignored.
 */
internal val ListingWrapperDefinition: Function2<Scope, DefinitionParameters, CategoryRepositoryHolder> = { scope, _ ->
    CategoryRepositoryHolder(repository = scope.get<CategoriesRepository>(CategoriesRepository::class, null, null))
}
