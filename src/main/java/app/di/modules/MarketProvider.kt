/*
 * Koin definition that creates a RepositoryHolderViewModel wrapping the ProductRepository resolved
 * from the scope.
 */
package app.di.modules

import app.product.repository.RepositoryHolderViewModel
import app.subcategory.products.repository.ProductRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarketProvider : Lambda<RepositoryHolderViewModel>(2), Function2<Scope, DefinitionParameters, RepositoryHolderViewModel> {
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): RepositoryHolderViewModel {
        // This uses the same ProductRepository lookup as CartCacheProvider, so both get whatever
        // instance that binding yields. The definition parameters are ignored.
        return RepositoryHolderViewModel(scope.get(ProductRepository::class, null, null))
    }
}
