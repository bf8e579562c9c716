/*
 * Declares the analytics events the app reports, one call each; FirebaseEventTracker implements
 * it, and TrackerRegistry exposes that instance as analyticsTracker.
 */
package app.analytics

import android.content.Context

interface AnalyticsTracker {
    fun trackCarAddedEvent(brand: String, model: String)

    fun trackSignIn()

    fun trackGuestSignIn()

    fun trackMarketPurchaseCompleted(orderId: Int, paymentMethod: String)

    fun trackPriceRequestSuccess(orderId: Int, paymentMethod: String)

    fun trackPartsPurchaseCompleted(orderId: Int, paymentMethod: String)

    fun trackPriceRequested(orderId: Int)

    fun trackCategoryViewedEvent(categoryId: Int, categoryName: String)

    fun trackItemViewed(productId: Int, productName: String)

    fun trackOtherOrdersViewed(orderId: Int)

    /**
     * FirebaseEventTracker's track calls dereference the instance this sets, so it must run first;
     * TrackerRegistry.initialize does that.
     */
    fun initialize(context: Context)

    fun trackLanguageChanged()

    fun trackAddToCart(itemId: Int)

    fun trackSignUp()

    fun trackProfileCompleted()

    fun trackOpenCart(noOfItems: Int)
}
