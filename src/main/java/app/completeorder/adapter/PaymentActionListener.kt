/*
 * Callback with the tapped payment method and its adapter position.
 */
package app.completeorder.adapter

import app.booking.model.PaymentMethodModel

interface PaymentActionListener {
    fun onPaymentSelected(payment: PaymentMethodModel, position: Int)
}
