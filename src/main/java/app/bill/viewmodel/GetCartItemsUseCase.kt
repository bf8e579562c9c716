/*
 * Wraps an OrderApi in a RepositoryHolder and adds no members.
 */
package app.bill.viewmodel

import base.platform.RepositoryHolder
import app.bill.repository.OrderApi

class GetCartItemsUseCase(repository: OrderApi) : RepositoryHolder<OrderApi>(repository)
