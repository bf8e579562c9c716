/*
 * Records an add-to-cart event for the product id with three trackers, then writes the new
 * quantity for that id through the cart data source.
 */
package app.subcategory.cache

import app.analytics.TrackerRegistry
import app.cart.data.CartDataSource
import base.platform.RepositoryHolder

class CartQuantityStore(
    val database: CartDataSource,
) : RepositoryHolder<CartDataSource>(database) {
    fun updateQuantity(productId: Int, quantity: Int) {
        TrackerRegistry.eventTracker.logAddToCart(productId)
        TrackerRegistry.analyticsTracker.trackAddToCart(productId)
        TrackerRegistry.adjustTracker.trackItemIdEvent(productId)
        database.updateQuantity(productId, quantity)
    }
}
