/*
 * Holds an OrderDetailsRepository through RepositoryHolder and adds nothing beyond that base
 * class.
 */
package app.orderdetails.repository

import base.platform.RepositoryHolder
import app.address.data.OrderDetailsRepository

class OrderDetailsRepositoryGateway(repository: OrderDetailsRepository) : RepositoryHolder<OrderDetailsRepository>(repository)
