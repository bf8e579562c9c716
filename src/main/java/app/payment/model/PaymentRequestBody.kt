/*
 * Gson request body naming a payment method, with an optional reference number and payment
 * reference that both default to null.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class PaymentRequestBody(
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("ref_num")
    val refNum: String? = null,
    @SerializedName("payment_reference")
    val paymentReference: String? = null
)
