package app.di.modules

import authentication.local.AuthenticationLocalDataSourceImpl
import app.di.country.CountryCodeRepoProvider

/**
 * The CountryCodeRepoProvider is resolved from the scope on each call; the second parameter is
 * ignored.
 */
internal val NetworkWrapperDefinition: Function2<x.d.c.n.a_2, x.d.c.k.a_2, Any> = { scope, _ ->
    AuthenticationLocalDataSourceImpl(
        repoProvider = scope.a<CountryCodeRepoProvider>(CountryCodeRepoProvider::class, null, null)
    )
}
