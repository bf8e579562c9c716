/*
 * Gson fills this authorize reply from JSON, and its OtpReference and payment reference keys are
 * the same ones the confirm request sends back.
 */
package o.q.a.p.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
@Keep

data class DirectPaymentAuthorizeResponseMessage(

    @SerializedName("OtpReference")
    var otpReference: String,

        @SerializedName("STCPayPmtReference")
        var payPmtReference: String,

        @SerializedName("ExpiryDuration")
        var expiryDuration: Int,
)
