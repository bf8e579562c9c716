package app.di.modules

import app.cart.data.CartDataSource
import app.main.DatabaseRepository

/**
 * Declared nullable, but always returns a DatabaseRepository over CartDataSource.
 */
object SettingsDefinition : Function2<x.d.c.n.a_2, x.d.c.k.a_2, DatabaseRepository?> {
    override fun invoke(scope: x.d.c.n.a_2, params: x.d.c.k.a_2): DatabaseRepository = DatabaseRepository(scope.a(CartDataSource::class, null, null) as CartDataSource)
}
