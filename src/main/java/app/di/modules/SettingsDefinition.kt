/*
 * Creates a DatabaseRepository over the scope's CartDataSource, the dependency CartStore and
 * ProductCache also receive; a new repository is returned per call.
 */
package app.di.modules

import app.cart.data.CartDataSource
import app.main.DatabaseRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsDefinition : Function2<Scope, DefinitionParameters, DatabaseRepository?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DatabaseRepository = DatabaseRepository(scope.get(CartDataSource::class, null, null) as CartDataSource)
}
