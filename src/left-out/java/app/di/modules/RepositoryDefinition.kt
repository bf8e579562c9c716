package app.di.modules

import app.login.country.usecase.RegisterUseCase
import authentication.repository.AuthenticationRepository

/**
 * Resolves AuthenticationRepository from the scope with no qualifier; the cast fails if another
 * type is bound.
 */
object RepositoryDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, RegisterUseCase> {
    override fun invoke(scope: x.d.c.n.a_2, parameters: x.d.c.k.a_2): RegisterUseCase = RegisterUseCase(scope.a(AuthenticationRepository::class, null, null) as AuthenticationRepository)
}
