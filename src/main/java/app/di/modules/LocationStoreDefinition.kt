package app.di.modules

import app.auth.location.LocationStoreImpl
import language.local.AppPrefs
import authentication.local.AuthenticationLocalDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Preferences and authentication source come from the scope; the third argument is the scope's
 * Android context.
 */
val LocationStoreDefinition: Scope.(DefinitionParameters) -> LocationStoreImpl = {
    LocationStoreImpl(
        get(AppPrefs::class, null, null),
        get(AuthenticationLocalDataSource::class, null, null),
        androidContext()
    )
}
