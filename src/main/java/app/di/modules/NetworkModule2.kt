/*
 * Koin module binding two authentication definitions under their interface types, each as a
 * singleton created on first request.
 */
package app.di.modules

import authentication.local.AuthenticationLocalDataSource
import authentication.repository.AuthenticationRepository
import org.koin.dsl.module

val NetworkModule2 = module {

    single<AuthenticationLocalDataSource>(definition = NetworkWrapperDefinition)

    single<AuthenticationRepository>(definition = CombinedServiceFactory)
}
