/*
 * Another RepositoryHolder over OrderDetailsRepository whose constructor only forwards the
 * repository to the base class.
 */
package app.orderdetails.repository

import base.platform.RepositoryHolder
import app.address.data.OrderDetailsRepository

class OrderDetailsRepositoryLink(repository: OrderDetailsRepository) : RepositoryHolder<OrderDetailsRepository>(repository)
