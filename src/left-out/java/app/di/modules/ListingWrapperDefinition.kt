package app.di.modules

import app.home.market.repository.CategoriesRepository
import app.market.data.CategoryRepositoryHolder

/**
 * Wraps the CategoriesRepository resolved from the scope; the second parameter is ignored.
 */
internal val ListingWrapperDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    CategoryRepositoryHolder(repository = scope.a<CategoriesRepository>(CategoriesRepository::class, null, null))
}
