/*
 * Callback that receives the chosen payment method as a plain string.
 */
package app.maintenance.adapters

interface PaymentClickListener{
    fun onPaymentSelected(paymentMethod:String)

}
