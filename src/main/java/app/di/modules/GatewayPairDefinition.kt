package app.di.modules

import app.auth.location.LocationStore
import app.network.api.ApiHolder
import app.settings.repository2.SettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LocationStore and ApiHolder are both resolved from the scope on every call; either lookup failing
 * aborts creation.
 */
internal val GatewayPairDefinition: Function2<Scope, DefinitionParameters, SettingsRepository> = { scope, _ ->
    SettingsRepository(
        iLocalDataSource = scope.get<LocationStore>(LocationStore::class, null, null),
        iRemoteDataSource = scope.get<ApiHolder>(ApiHolder::class, null, null)
    )
}
