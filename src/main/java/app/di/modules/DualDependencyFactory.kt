/*
 * Builds a MidEastRepository by resolving a local and a remote data source from the scope, each by
 * the type its parameter expects.
 */
package app.di.modules

import app.gallaza.data.repository.MidEastRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DualDependencyFactory : (Scope, DefinitionParameters) -> MidEastRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): MidEastRepository {
        return MidEastRepository(
            localDataSource = scope.get(),
            remoteDataSource = scope.get()
        )
    }
}
