/*
 * Records an add-to-cart event for the model's id with three trackers, then inserts the whole
 * local cart model through the cart data source.
 */
package app.subcategory.cache

import app.analytics.TrackerRegistry
import app.cart.data.CartDataSource
import app.cart.data.LocalCartModel
import base.platform.RepositoryHolder

class CartStore(
    val database: CartDataSource,
) : RepositoryHolder<CartDataSource>(database) {
    fun addToLocalCart(localCartModel: LocalCartModel) {
        TrackerRegistry.eventTracker.logAddToCart(localCartModel.id)
        TrackerRegistry.analyticsTracker.trackAddToCart(localCartModel.id)
        TrackerRegistry.adjustTracker.trackItemIdEvent(localCartModel.id)
        database.insertItem(localCartModel)
    }
}
