package app.di.modules

import app.auth.location.LocationStore
import authentication.local.AuthenticationStorage

/**
 * Resolves the storage as the registered LocationStore, so both share one instance.
 */
val authRepositoryDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> AuthenticationStorage = {
    a(LocationStore::class, null, null)
}
