/*
 * Koin definition creating SessionUseCase from the scope's AuthenticationRepository, resolved
 * without a qualifier.
 */
package app.di.modules

import app.login.country.usecase.SessionUseCase
import authentication.repository.AuthenticationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val serviceDefinitionD: Scope.(DefinitionParameters) -> SessionUseCase = {
    SessionUseCase(get(AuthenticationRepository::class, null, null))
}
