/*
 * Lets a caller react after the order confirmation sheet's orders button dismisses it.
 */
package app.garlefen.payment.wrappers

interface PaymentResultListener {
    fun onDismiss()
}
