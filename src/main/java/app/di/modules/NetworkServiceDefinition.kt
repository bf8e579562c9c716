/*
 * Koin definition that returns a new ResendCodeUseCase on each call, built on the
 * AuthenticationRepository resolved from the scope with no qualifier and no parameters.
 */
package app.di.modules

import app.login.country.usecase.ResendCodeUseCase
import authentication.repository.AuthenticationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NetworkServiceDefinition : Function2<Scope, DefinitionParameters, ResendCodeUseCase?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ResendCodeUseCase {
        return ResendCodeUseCase(p1.get(AuthenticationRepository::class, null, null) as AuthenticationRepository)
    }
}
