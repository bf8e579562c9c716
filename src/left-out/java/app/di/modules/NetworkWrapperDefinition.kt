package app.di.modules

import authentication.local.AuthenticationLocalDataSourceImpl
import app.di.country.CountryCodeRepoProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The CountryCodeRepoProvider is resolved from the scope on each call; the second parameter is
 * ignored.
 */
internal val NetworkWrapperDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    AuthenticationLocalDataSourceImpl(
        repoProvider = scope.get<CountryCodeRepoProvider>(CountryCodeRepoProvider::class, null, null)
    )
}
