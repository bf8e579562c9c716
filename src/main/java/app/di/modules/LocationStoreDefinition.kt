package app.di.modules

import app.auth.location.LocationStoreImpl
import language.local.AppPrefs
import authentication.local.AuthenticationLocalDataSource
import g.a.a.a.x0.m.l1.a_2

/**
 * Preferences and authentication source come from the scope; the third argument comes from a_2.g
 * on this scope.
 */
val locationStoreDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> LocationStoreImpl = {
    LocationStoreImpl(
        a(AppPrefs::class, null, null),
        a(AuthenticationLocalDataSource::class, null, null),
        a_2.g(this)
    )
}
