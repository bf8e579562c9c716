/*
 * Confirm request body that pairs an OTP value with OTP and payment references, and TokenizeYn is
 * its only Boolean, written as JSON true or false.
 */
package o.q.a.p.order

import com.google.gson.annotations.SerializedName

data class DirectPaymentConfirmV4RequestMessage(
        @SerializedName("OtpReference")
        val otpReference: String,

        @SerializedName("OtpValue")
        val otpValue: String,

        @SerializedName("STCPayPmtReference")
        val stcPayPmtReference: String,

        @SerializedName("TokenReference")
        val tokenReference: String,

        @SerializedName("TokenizeYn")
        val tokenizeYn: Boolean,
)
