/*
 * Sends each analytics event to Firebase Analytics as a named event with a Bundle of parameters.
 * Every method except the language-change and guest events first adds userId, and usually
 * userName, for the signed-in user. That user comes from a local authentication source resolved
 * lazily through Koin. Sign-in, sign-up and complete-profile events are sent only when a user
 * exists. The other events are always sent, and the user fields are simply left out when no user
 * exists. initialize must run before any log method, and Koin must be started before the first
 * call that reads the session.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import authentication.local.AuthenticationLocalDataSource
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.KoinComponent
import org.koin.core.inject

class FirebaseAnalyticsTracker : AnalyticsEvents {
    /**
     * The user fields go in first, then the order id and payment method. The event is sent even
     * when no one is signed in.
     */
    override fun logPartsPriceRequestSuccess(orderId: Int, paymentMethod: String) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("OrderId", orderId)
            putString("PaymentMethod", paymentMethod)
        }
        firebaseAnalytics!!.logEvent("Parts_price_request_successfully", bundle)
    }

    /**
     * This uses the same bundle layout as logPartsPriceRequestSuccess; only the event name
     * differs.
     */
    override fun logPartsRequestCompletePurchase(orderId: Int, paymentMethod: String) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("OrderId", orderId)
            putString("PaymentMethod", paymentMethod)
        }
        firebaseAnalytics!!.logEvent("Parts_request_Complete_purchase", bundle)
    }

    /**
     * This is set by initialize. Every log method dereferences it with !!, so calling any log
     * method before initialize throws a NullPointerException.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    // Resolved lazily through a throwaway Koin component
    private val session: Lazy<AuthenticationLocalDataSource> = lazy {
        // The Koin lookup happens on the first read of session.value, not when the tracker is
        // built. So the tracker can be created before Koin starts, but it cannot log user events
        // until Koin has started.
        object : KoinComponent {
            val dataSource: AuthenticationLocalDataSource by inject()
        }.dataSource
    }

    override fun logSignIn() {
        val bundle = Bundle()
        // Only logged for a signed-in user
        getSession().getUser()?.let {
            bundle.putInt("userId", it.id)
            bundle.putString("userName", it.username)
            firebaseAnalytics!!.logEvent("Sign_in", bundle)
        }
    }

    /**
     * No user fields are added. The bundle holds one entry whose key and value both equal the
     * event name.
     */
    override fun logChangeLanguage() {
        val bundle = Bundle().apply {
            putString("Change_language", "Change_language")
        }
        firebaseAnalytics!!.logEvent("Change_language", bundle)
    }

    override fun logAddCar(brand: String, model: String) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putString("Brand", brand)
            putString("Model", model)
        }
        firebaseAnalytics!!.logEvent("USER_ADD_CAR", bundle)
    }

    override fun logSignUp() {
        val bundle = Bundle()
        // Only logged for a signed-in user
        getSession().getUser()?.let {
            bundle.putInt("userId", it.id)
            bundle.putString("userName", it.username)
            firebaseAnalytics!!.logEvent("Sign_up", bundle)
        }
    }

    /**
     * Like logChangeLanguage, this carries no user data, only a constant entry named after the
     * event.
     */
    override fun logSignInAsGuest() {
        val bundle = Bundle().apply {
            putString("sign_in_as_guest", "sign_in_as_guest")
        }
        firebaseAnalytics!!.logEvent("sign_in_as_guest", bundle)
    }

    override fun logCompleteProfile() {
        val bundle = Bundle()
        // Only logged for a signed-in user
        getSession().getUser()?.let {
            bundle.putInt("userId", it.id)
            bundle.putString("userName", it.username)
            firebaseAnalytics!!.logEvent("USER_COMPELETE_PROFILE", bundle)
        }
    }

    /**
     * getInstance returns Firebase's shared analytics instance for this app, so calling it again
     * just reassigns the same object.
     */
    override fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun logViewCategory(categoryId: Int, categoryName: String) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)

            }
            putInt("CategoryId", categoryId)
            putString("CategoryName", categoryName)
        }
        firebaseAnalytics!!.logEvent("USER_VIEW_CATEGORY", bundle)
    }

    /**
     * itemId is sent under the key ProductId, while logAddToCart sends its id under itemId; the
     * keys are case-sensitive, so reports must query each name.
     */
    override fun logViewItem(itemId: Int, productName: String) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("ProductId", itemId)
            putString("ProductName", productName)
        }
        firebaseAnalytics!!.logEvent("BROWSING_VIEW_ITEM", bundle)
    }


    override fun logAddToCart(itemId: Int) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("itemId", itemId)
        }
        firebaseAnalytics!!.logEvent("PURSCHASE_ADD_TO_CART", bundle)
    }

    /**
     * The count passed as nuOfItem is stored under the key NoOfItems.
     */
    override fun logOpenCart(nuOfItem: Int) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("NoOfItems", nuOfItem)
        }
        firebaseAnalytics!!.logEvent("PURSCHASE_OPEN_CART", bundle)
    }

    override fun logMarketPlacePurchase(orderId: Int, paymentMethod: String) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("OrderId", orderId)
            putString("PaymentMethod", paymentMethod)
        }
        firebaseAnalytics!!.logEvent("market_place_complete_purchase", bundle)
    }

    /**
     * Unlike the other order events, only userId is added, with no userName. OrderId is stored as
     * a string, so order 42 is sent as "42" rather than as an int.
     */
    override fun logViewPartsPriceRequested(orderId: Int) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
            }
            putString("OrderId", orderId.toString())
        }
        firebaseAnalytics!!.logEvent("user_view_parts_price_requested", bundle)
    }
    override fun logOtherOrders(orderId: Int) {
        val bundle = Bundle().apply {
            getSession().getUser()?.let {
                putInt("userId", it.id)
                putString("userName", it.username)
            }
            putInt("OrderId", orderId)
        }
        firebaseAnalytics!!.logEvent("OTHER_ORDERS", bundle)
    }

    /**
     * The first call runs the Koin lookup; later calls return the same cached instance.
     */
    fun getSession(): AuthenticationLocalDataSource = session.value
}
