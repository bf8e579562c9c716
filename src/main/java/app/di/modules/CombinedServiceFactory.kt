/*
 * Koin definition that wires an AuthenticationRepositoryImpl with the scope's
 * AuthenticationStorage and CountryCodeRepositoryProvider.
 */
package app.di.modules

import app.login.country.contract.CountryCodeRepositoryProvider
import authentication.local.AuthenticationStorage
import authentication.repository.AuthenticationRepository
import authentication.repository.AuthenticationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typing the result as AuthenticationRepository lets NetworkModule2 bind it under that interface,
 * and any definition parameters passed in are ignored.
 */
internal val CombinedServiceFactory: (Scope, DefinitionParameters) -> AuthenticationRepository = { scope: Scope, parameters: DefinitionParameters ->
    AuthenticationRepositoryImpl(
            scope.get<AuthenticationStorage>(),
            scope.get<CountryCodeRepositoryProvider>()
    )
}
