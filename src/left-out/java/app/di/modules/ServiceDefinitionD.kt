package app.di.modules

import app.login.country.usecase.SessionUseCase
import authentication.repository.AuthenticationRepository

/**
 * Builds the session use case from the authentication repository.
 */
val serviceDefinitionD: x.d.c.n.a_2.(x.d.c.k.a_2) -> SessionUseCase = {
    SessionUseCase(a(AuthenticationRepository::class, null, null))
}
