package app.di.modules

import authentication.local.AuthenticationLocalDataSourceImpl
import language.local.AppPrefs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The AppPrefs store is resolved from the scope on each call; the second parameter is
 * ignored.
 */
internal val NetworkWrapperDefinition: Function2<Scope, DefinitionParameters, AuthenticationLocalDataSourceImpl> = { scope, _ ->
    AuthenticationLocalDataSourceImpl(
        sharedPreferences = scope.get<AppPrefs>(AppPrefs::class, null, null)
    )
}
