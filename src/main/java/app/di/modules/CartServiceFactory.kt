/*
 * Builds a SettingsRepositoryImpl for Koin from the LocationStore and ApiHolder resolved out of
 * the scope.
 */
package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.settings.repository.SettingsRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The result is typed Any, so the registering call decides which type the instance is bound under.
 */
internal val CartServiceFactory: (Scope, DefinitionParameters) -> Any = { scope: Scope, parameters: DefinitionParameters ->
    val location = scope.get<LocationStore>()
    val apiService = scope.get<ApiHolder>()
    SettingsRepositoryImpl(
        location,
        apiService
    )
}
