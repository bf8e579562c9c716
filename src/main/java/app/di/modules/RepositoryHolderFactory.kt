/*
 * Builds a CategoryRepositoryUseCase around a single repository resolved from the scope by its
 * expected type; the definition parameters play no part.
 */
package app.di.modules

import app.market.data.CategoryRepositoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryHolderFactory : (Scope, DefinitionParameters) -> CategoryRepositoryUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): CategoryRepositoryUseCase {
        return CategoryRepositoryUseCase(
            repository = scope.get()
        )
    }
}
