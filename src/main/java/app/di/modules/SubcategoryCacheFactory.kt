/*
 * Builds a SubcategoryCache over a database taken from the scope; how often this runs depends on
 * the definition that registers the factory.
 */
package app.di.modules

import app.subcategory.cache.SubcategoryCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubcategoryCacheFactory : (Scope, DefinitionParameters) -> SubcategoryCache {
    override fun invoke(scope: Scope, params: DefinitionParameters): SubcategoryCache {
        return SubcategoryCache(
            database = scope.get()
        )
    }
}
