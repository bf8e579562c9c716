/*
 * Wraps a cart data source in the shared repository holder type.
 */
package app.main

import base.platform.RepositoryHolder
import app.cart.data.CartDataSource

class DatabaseRepository(val database: CartDataSource) : RepositoryHolder<CartDataSource>(database)
