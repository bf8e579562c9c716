package app.analytics

import android.content.Context
import android.os.Bundle
import authentication.local.AuthenticationLocalDataSource
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase implementation of AnalyticsTracker; every event is built as a Bundle and sent through
 * fire.
 */
class FirebaseEventTracker : AnalyticsTracker {
    /**
     * Resolved lazily so the Koin lookup happens on first tracked event, not when TrackerRegistry
     * is created.
     */
    private val userRepositoryLazy = lazy { AnalyticsScopeResolver().resolver }
    private val userRepository: AuthenticationLocalDataSource
        get() = userRepositoryLazy.value

    /**
     * Null until initialize runs; every track method dereferences it with !!, so tracking before
     * initialize throws a NullPointerException.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun trackCarAddedEvent(brand: String, model: String) {
        // firebase event
        //event: USER_ADD_CAR sends car brand name and car model name
        // with parameters called Brand and Model have brand name,model name
        val params = Bundle()
        // User fields are added only when a user is stored; the event itself is sent either way.
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putString("Brand", brand)
        params.putString("Model", model)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "USER_ADD_CAR", shouldParams = true
        )
    }

    override fun trackSignIn() {
        // firebase event
        //user will sign in and the event will be sent only if not anonymous user sends event user id for that user
        // and username

        val params = Bundle()
        // Sign_in is fired only inside this check, so with no stored user nothing is sent.
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
            fire(mFirebaseAnalytics = firebaseAnalytics!!, params = params, eventName = "Sign_in", shouldParams = true)
        }
    }

    override fun trackGuestSignIn() {
        val params = Bundle()
        // The parameter value repeats the event name, giving the event at least one parameter.
        params.putString("sign_in_as_guest", "sign_in_as_guest")

        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "sign_in_as_guest",
            shouldParams = true
        )

    }

    override fun trackMarketPurchaseCompleted(orderId: Int, paymentMethod: String) {
        // firebase event
        // event: market_place_complete_purchase
        // sends app user information (userId, userName) if signed in, OrderId and PaymentMethod
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("OrderId", orderId)
        params.putString("PaymentMethod", paymentMethod)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "market_place_complete_purchase",
            shouldParams = true
        )
    }

    override fun trackPriceRequestSuccess(orderId: Int, paymentMethod: String) {
        // firebase event
        // event: Parts_price_request_successfully
        // sends app user information (userId, userName) if signed in, OrderId and PaymentMethod
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("OrderId", orderId)
        params.putString("PaymentMethod", paymentMethod)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "Parts_price_request_successfully",
            shouldParams = true
        )
    }

    /**
     * Sends Parts_request_Complete_purchase with OrderId, PaymentMethod and the user's id and name
     * if signed in.
     */
    override fun trackPartsPurchaseCompleted(orderId: Int, paymentMethod: String) {
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("OrderId", orderId)
        params.putString("PaymentMethod", paymentMethod)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "Parts_request_Complete_purchase",
            shouldParams = true
        )

    }

    /**
     * Only userId is attached here, not userName.
     */
    override fun trackPriceRequested(orderId: Int) {
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
        }
        // OrderId is sent as a string in this event, while the other order events send it as an
        // int.
        params.putString("OrderId", orderId.toString())
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!, params = params,
            eventName = "user_view_parts_price_requested", shouldParams = true
        )
        // firebase event
        // event: user_view_parts_price_requested sends the order id as a string and the user id


    }

    override fun trackCategoryViewedEvent(categoryId: Int, categoryName: String) {
        // firebase event
        // event: USER_VIEW_CATEGORY sends CategoryId, CategoryName and the user information
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("CategoryId", categoryId)
        params.putString("CategoryName", categoryName)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "USER_VIEW_CATEGORY",
            shouldParams = true
        )


    }

    override fun trackItemViewed(productId: Int, productName: String) {
        // firebase event
        // event: BROWSING_VIEW_ITEM sends ProductId, ProductName and the user information
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("ProductId", productId)
        params.putString("ProductName", productName)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "BROWSING_VIEW_ITEM",
            shouldParams = true
        )


    }

    override fun trackOtherOrdersViewed(orderId: Int) {
        // firebase event
        // event: OTHER_ORDERS sends OrderId and the user information
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("OrderId", orderId)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "OTHER_ORDERS",
            shouldParams = true
        )
    }

    override fun trackLanguageChanged() {
        // firebase event
        // event: Change_language

        val params = Bundle()

        // The parameter value repeats the event name, giving the event at least one parameter.
        params.putString("Change_language", "Change_language")
        fire(mFirebaseAnalytics = firebaseAnalytics!!, params = params,
            eventName = "Change_language", shouldParams = true)

    }

    // firebase event
    // PURSCHASE_ADD_TO_CART sends an item id. The id of the product that will be added to cart
    override fun trackAddToCart(itemId: Int) {
        // The userId and userName keys match the ones the Adjust tracker attaches for the same
        // user.
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        params.putInt("itemId", itemId)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "PURSCHASE_ADD_TO_CART",
            shouldParams = true
        )

    }

    override fun trackSignUp() {
        // firebase event
        // event: Sign_up user id and name (if not anonymous user )
        val params = Bundle()
        // Sign_up is fired only when a user is stored; otherwise the call does nothing.
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
            fire(
                mFirebaseAnalytics = firebaseAnalytics!!, params = params,
                eventName = "Sign_up", shouldParams = true
            )
        }


    }


    override fun trackProfileCompleted() {
        // firebase event
        // event: USER_COMPELETE_PROFILE is sent only if not anonymous user, with user id and username

        val params = Bundle()
        // USER_COMPELETE_PROFILE is fired only when a user is stored.
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)

            fire(
                mFirebaseAnalytics = firebaseAnalytics!!,
                params = params, eventName = "USER_COMPELETE_PROFILE", shouldParams = true
            )
        }

    }

    override fun trackOpenCart(noOfItems: Int) {
        // firebase event
        //event: PURSCHASE_OPEN_CART sends NoOfItems and the user information
        val params = Bundle()
        if ((userRepository.getUser() != null)) {
            params.putInt("userId", userRepository.getUser()!!.id)
            params.putString("userName", userRepository.getUser()!!.username)
        }
        // noOfItems is sent unchanged, so an empty cart is reported as 0.
        params.putInt("NoOfItems", noOfItems)
        fire(
            mFirebaseAnalytics = firebaseAnalytics!!,
            params = params,
            eventName = "PURSCHASE_OPEN_CART",
            shouldParams = true
        )
    }

    private fun fire(mFirebaseAnalytics: FirebaseAnalytics, params: Bundle, eventName: String, shouldParams: Boolean) {
        mFirebaseAnalytics.logEvent(eventName, if (shouldParams) params else null)
    }
}
