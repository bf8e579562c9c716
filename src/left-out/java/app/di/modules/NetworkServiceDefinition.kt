package app.di.modules

import app.login.country.usecase.ResendCodeUseCase
import authentication.repository.AuthenticationRepository

/**
 * Nullable in the declared type only; invoke never returns null.
 */
object NetworkServiceDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, ResendCodeUseCase?> {
    override fun invoke(p1: x.d.c.n.a_2, p2: x.d.c.k.a_2): ResendCodeUseCase {
        return ResendCodeUseCase(p1.a(AuthenticationRepository::class, null, null) as AuthenticationRepository)
    }
}
