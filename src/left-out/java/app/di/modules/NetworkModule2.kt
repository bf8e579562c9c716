package app.di.modules

import authentication.local.AuthenticationLocalDataSource
import authentication.repository.AuthenticationRepository
import org.koin.dsl.module

val NetworkModule2 = module {

    // One shared local data source for the whole container.
    single { AuthenticationLocalDataSourceImpl() as AuthenticationLocalDataSource }

    // Resolution needs AuthenticationStorage and CountryCodeRepositoryProvider to be registered in
    // some loaded module.
    single<AuthenticationRepository>(definition = CombinedServiceFactory)
}
