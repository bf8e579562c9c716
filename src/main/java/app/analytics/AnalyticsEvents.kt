/*
 * Declares the app's analytics events as one interface, so callers can log sign-in, catalog, cart
 * and order events without knowing the backend; the shown implementation needs initialize before
 * any log call.
 */
package app.analytics

import android.content.Context

interface AnalyticsEvents {
    fun initialize(context: Context)
    fun logSignIn()
    fun logSignUp()
    fun logCompleteProfile()
    fun logAddCar(brand: String, model: String)
    fun logViewCategory(categoryId: Int, categoryName: String)
    fun logViewItem(itemId: Int, productName: String)
    fun logOpenCart(nuOfItem: Int)
    fun logAddToCart(itemId: Int)
    fun logMarketPlacePurchase(orderId: Int, paymentMethod: String)
    fun logPartsPriceRequestSuccess(orderId: Int, paymentMethod: String)
    fun logPartsRequestCompletePurchase(orderId: Int, paymentMethod: String)
    fun logChangeLanguage()
    fun logSignInAsGuest()
    fun logViewPartsPriceRequested(orderId: Int)
    fun logOtherOrders(orderId: Int)
}
