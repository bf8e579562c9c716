/*
 * Holds a cart data source through RepositoryHolder and adds no behaviour.
 */
package app.subcategory.cache

import app.cart.data.CartDataSource
import base.platform.RepositoryHolder

class ProductCache(
    val database: CartDataSource,
) : RepositoryHolder<CartDataSource>(database) {

}
