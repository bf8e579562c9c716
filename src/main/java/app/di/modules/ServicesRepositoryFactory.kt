/*
 * Builds a ServicesRepositoryImpl from a local and a remote data source, each resolved from the
 * scope; a missing binding for either makes Koin fail when this factory runs.
 */
package app.di.modules

import app.maintenance.data.repository.ServicesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ServicesRepositoryFactory : (Scope, DefinitionParameters) -> ServicesRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): ServicesRepositoryImpl {
        return ServicesRepositoryImpl(
            localDataSource = scope.get(),
            remoteDataSource = scope.get()
        )
    }
}
