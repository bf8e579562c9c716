/*
 * Koin definition that produces a SubcategoryItemsSource backed by the ProductRepository resolved
 * from the scope.
 */
package app.di.modules

import app.subcategory.cache.SubcategoryItemsSource
import app.subcategory.products.repository.ProductRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CartCacheProvider : Lambda<SubcategoryItemsSource>(2), Function2<Scope, DefinitionParameters, SubcategoryItemsSource> {
    override fun `invoke`(scope: Scope, parameters: DefinitionParameters): SubcategoryItemsSource {
        // A new source is built on each invocation, and the parameters are unused. Whether callers
        // share one instance depends on how this definition is registered.
        return SubcategoryItemsSource(
            scope.get(ProductRepository::class,
                null, null))
    }
}
