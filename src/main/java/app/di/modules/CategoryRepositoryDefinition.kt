/*
 * Koin definition that wraps the scope's AddressDataSource in a new OrderDetailsRepositoryLink on
 * each call.
 */
package app.di.modules

import app.address.data.AddressDataSource
import app.orderdetails.repository.OrderDetailsRepositoryLink
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val categoryRepositoryDefinition: Scope.(DefinitionParameters) -> OrderDetailsRepositoryLink = {
    OrderDetailsRepositoryLink(get(AddressDataSource::class, null, null))
}
