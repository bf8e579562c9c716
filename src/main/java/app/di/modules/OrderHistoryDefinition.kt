/*
 * Builds an OrderDetailsRepositoryGateway around the AddressDataSource resolved in the scope, with
 * no qualifier or parameters. Koin fails the call if no such definition exists.
 */
package app.di.modules

import app.address.data.AddressDataSource
import app.orderdetails.repository.OrderDetailsRepositoryGateway
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OrderHistoryDefinition : Function2<Scope, DefinitionParameters, OrderDetailsRepositoryGateway> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrderDetailsRepositoryGateway {
        return OrderDetailsRepositoryGateway(scope.get(AddressDataSource::class, null, null))
    }
}
