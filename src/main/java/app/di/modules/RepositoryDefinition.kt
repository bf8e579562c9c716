/*
 * Koin definition returning a new RegisterUseCase per call, wired to the scope's
 * AuthenticationRepository, the same dependency ResendCodeUseCase receives in
 * NetworkServiceDefinition.
 */
package app.di.modules

import app.login.country.usecase.RegisterUseCase
import authentication.repository.AuthenticationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RepositoryDefinition : Function2<Scope, DefinitionParameters, RegisterUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterUseCase = RegisterUseCase(scope.get(AuthenticationRepository::class, null, null) as AuthenticationRepository)
}
