package app.zalrolor.model

import com.google.gson.annotations.SerializedName

/**
 * How a spare-part order is paid; the card payment carries its reference, STC Pay its transaction.
 */
data class OrderPaymentRequest(
    @SerializedName("payment_method") val payment_method: String,
    @SerializedName("otp_reference") val otp_reference: String? = null,
    @SerializedName("transaction_id") val transaction_id: String? = null
)
