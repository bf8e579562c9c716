package app.analytics

import authentication.local.AuthenticationLocalDataSource
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Sends Adjust events with the signed-in user's id and name attached as callback parameters
 * whenever a user is stored.
 */
class AdjustEventTracker {
    /**
     * The data source is resolved on first use, not at construction, so building this tracker
     * inside TrackerRegistry does not touch Koin before it is started.
     */
    private val userRepositoryLazy = lazy { AdjustScopeResolver().resolver }
    val userRepository: AuthenticationLocalDataSource
        get() = userRepositoryLazy.value

    private fun AdjustEvent.addUserCallBackParameters() {
        // With no stored user the event still goes out, just without userId and userName.
        if (userRepository.getUser() != null) {
            addCallbackParameter("userId", userRepository.getUser()!!.id.toString())
            addCallbackParameter("userName", userRepository.getUser()!!.username)
        }

    }

    fun trackCarAdded(brand: String, model: String) {
        // sends the car brand and model as Brand and Model
        val eventToken = "3hxrw6"
        // Each event token is fixed per event type; changing one sends the event under a different
        // Adjust event.
        val event = AdjustEvent(eventToken)
        event.addUserCallBackParameters()
        event.addCallbackParameter("Brand", brand)
        event.addCallbackParameter("Model", model)
        Adjust.trackEvent(event)
    }

    fun trackCategoryViewed(categoryId: Int, categoryName: String) {
        // sends the viewed category as CategoryId and CategoryName
        val eventToken = "vuu59c"
        val event = AdjustEvent(eventToken)
        event.addUserCallBackParameters()
        // Adjust callback parameters are strings, so numeric ids are converted here.
        event.addCallbackParameter("CategoryId", categoryId.toString())
        event.addCallbackParameter("CategoryName", categoryName)
        Adjust.trackEvent(event)
    }

    fun trackProductViewed(productId: Int, productName: String) {
        // sends the viewed product as ProductId and ProductName
        val eventToken = "2yrifk"
        val event = AdjustEvent(eventToken)
        event.addUserCallBackParameters()
        event.addCallbackParameter("ProductId", productId.toString())
        event.addCallbackParameter("ProductName", productName)
        Adjust.trackEvent(event)
    }

    fun trackOrderEvent(orderId: Int) {
        // sends the order id as OrderId
        val eventToken = "2e934t"
        val event = AdjustEvent(eventToken)
        event.addUserCallBackParameters()
        event.addCallbackParameter("OrderId", orderId.toString())
        Adjust.trackEvent(event)
    }
    // sends the id of the product that is added to the cart

    fun trackItemIdEvent(itemId: Int) {
        // Unlike the other events, this one keys its id as lowercase itemId.
        val eventToken = "v4gyzx"
        // parameter: itemId
        val event = AdjustEvent(eventToken)
        event.addUserCallBackParameters()
        event.addCallbackParameter("itemId", itemId.toString())
        Adjust.trackEvent(event)
    }

    // sends an event that carries only the user's parameters
    fun trackAdjust(eventToken: String) {
        val event = AdjustEvent(eventToken)
        event.addUserCallBackParameters()
        Adjust.trackEvent(event)
    }

    fun trackSignIn() = trackAdjust("ADJUST_EVENT_TOKEN")

    fun trackSignUp() = trackAdjust("ADJUST_EVENT_TOKEN")

    fun trackCartItems(count: Int) {
        // sends the number of items in the cart as NumberOfItems
        val event = AdjustEvent("ADJUST_EVENT_TOKEN")
        event.addUserCallBackParameters()
        event.addCallbackParameter("NumberOfItems", count.toString())
        Adjust.trackEvent(event)
    }

    fun buyOrder(price: Double, orderId: Int, paymentMethod: String) {
        // sends the order total as revenue, with OrderId and PaymentMethod
        val event = AdjustEvent("ADJUST_EVENT_TOKEN")
        event.addUserCallBackParameters()
        event.setRevenue(price, "SAR")
        event.addCallbackParameter("OrderId", orderId.toString())
        event.addCallbackParameter("PaymentMethod", paymentMethod)
        Adjust.trackEvent(event)
    }
}
