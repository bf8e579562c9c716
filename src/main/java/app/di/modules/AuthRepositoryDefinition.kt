/*
 * Koin definition that provides AuthenticationStorage by resolving LocationStore from the scope,
 * without a qualifier.
 */
package app.di.modules

import app.auth.location.LocationStore
import authentication.local.AuthenticationStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val AuthRepositoryDefinition: Scope.(DefinitionParameters) -> AuthenticationStorage = {
    get(LocationStore::class, null, null)
}
