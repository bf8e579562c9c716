/*
 * Wraps an OrderDataSource; the fragment hands this to OrdersDataSourceFactory.
 */
package myorders.viewmodel

import base.platform.RepositoryHolder
import myorders.repository.OrderDataSource

class GetMyOrderUseCase(repository: OrderDataSource) :
    RepositoryHolder<OrderDataSource>(repository)
