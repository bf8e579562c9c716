package app.di.modules

import profile.complete.repository.CompleteProfileRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both dependencies are resolved by type from the scope; definition parameters are never read.
 */
private object CompleteProfileRepositoryFactory : (Scope, DefinitionParameters) -> CompleteProfileRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): CompleteProfileRepositoryImpl {
        return CompleteProfileRepositoryImpl(
            authenticationStorage = scope.get(),
            apiHolder = scope.get()
        )
    }
}
