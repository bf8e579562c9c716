package app.di.modules

import app.market.usecase.RepositoryHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Passes the scope's categories repository through; the supplied parameters are never read.
 */
private object RepositoryHolderFactory : (Scope, DefinitionParameters) -> RepositoryHolder {
    override fun invoke(scope: Scope, params: DefinitionParameters): RepositoryHolder {
        return RepositoryHolder(
            categoriesRepository = scope.get()
        )
    }
}
