/*
 * Definition function that builds a LoginFlagsUseCase on each call from the scope's
 * AuthenticationRepository, leaving its parameters unused.
 */
package app.di.modules

import app.login.country.usecase.LoginFlagsUseCase
import authentication.repository.AuthenticationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves AuthenticationRepository from the scope with no qualifier; the cast fails if another
 * type is bound.
 */
object LoginFlagsUseCaseDefinition : Function2<Scope, DefinitionParameters, LoginFlagsUseCase> {
    /**
     * The lookup passes no parameters, and a missing binding fails only when this definition runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginFlagsUseCase = LoginFlagsUseCase(scope.get(AuthenticationRepository::class, null, null) as AuthenticationRepository)
}
