/*
 * Creates an AuthConfig from the scope's Android context. CoreModuleInitializer registers this
 * under AuthMarker.
 */
package app.di.modules

import app.auth.AuthConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ComponentDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    AuthConfig(scope.androidContext())
}
