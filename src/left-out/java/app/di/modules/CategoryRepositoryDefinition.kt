package app.di.modules

import app.address.data.AddressDataSource
import app.orderdetails.repository.OrderDetailsRepositoryLink

/**
 * Builds the link from the address data source resolved in scope.
 */
val categoryRepositoryDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> OrderDetailsRepositoryLink = {
    OrderDetailsRepositoryLink(a(AddressDataSource::class, null, null))
}
