/*
 * Koin definition that builds a SubcategoryProductRepository from two scope lookups, LocationStore
 * and ApiHolder.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.subcategory.products.repository.SubcategoryProductRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataSourceFactory : Lambda<SubcategoryProductRepository>(2), Function2<Scope, DefinitionParameters, SubcategoryProductRepository> {
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): SubcategoryProductRepository {
        // Arguments are resolved in constructor order, with LocationStore first. If either binding
        // is missing, Koin's get throws and no repository is built.
        return SubcategoryProductRepository(scope.get(
            LocationStore::class,
            null, null), scope.get(
            ApiHolder::class, null, null))
    }
}
