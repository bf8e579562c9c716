/*
 * Function applied to a Koin Module that declares six singletons: location storage, authentication
 * storage, the API holder, country codes, and the login-flags and registration use cases. Each one
 * is built by a definition object from this package, and only when it is first resolved.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.login.country.contract.CountryCodeRepositoryProvider
import authentication.local.AuthenticationStorage
import app.login.country.usecase.LoginFlagsUseCase
import app.login.country.usecase.RegisterUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

object RepositoryModule : Lambda<Unit>(1), Function1<Module, Unit> {

    override fun invoke(module: Module): Unit {
        module
            .single<LocationStore>(definition = LocationStoreDefinition)

        module
            .single<AuthenticationStorage>(definition = AuthRepositoryDefinition)

        // Because LocationStore and ApiHolder are singletons, DataSourceFactory receives these
        // same shared instances whenever this module is loaded with it.
        module
            .single<ApiHolder>(definition = LocationServiceDefinition)

        module
            .single<CountryCodeRepositoryProvider>(definition = ApiServiceDefinition)

        module
            .single<LoginFlagsUseCase>(definition = LoginFlagsUseCaseDefinition)

        module
            .single<RegisterUseCase>(definition = RepositoryDefinition)
    }
}
