/*
 * Builds a CompleteProfileRepositoryImpl from two scope lookups: one for the local authentication
 * source and one for the remote profile source, each matched by its parameter type.
 */
package app.di.modules

import profile.complete.repository.CompleteProfileRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompleteProfileRepositoryFactory : (Scope, DefinitionParameters) -> CompleteProfileRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): CompleteProfileRepositoryImpl {
        return CompleteProfileRepositoryImpl(
            authenticationLocalDataSource = scope.get(),
            iCompleteProfileRemoteDataSource = scope.get()
        )
    }
}
