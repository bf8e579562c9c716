package app.di.modules

import app.auth.AuthComponent
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the AuthComponent from the scope's Android context; the second parameter is ignored.
 */
internal val AuthRegistryDefinition: Function2<Scope, DefinitionParameters, Any> = { scope, _ ->
    AuthComponent(scope.androidContext())
}
