/*
 * Confirm reply as Gson reads it: it repeats the BranchID, TellerID, DeviceID and RefNum keys of
 * the authorize request and adds a payment reference, token id, amount and payment date.
 */
package o.q.a.p.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * merchantID alone is nullable; PaymentStatus is an Int code whose text form arrives in
 * PaymentStatusDesc.
 */
@Suppress("PropertyName")
@Keep

data class StcDirectPaymentConfirmResponseMessage(

    @SerializedName("MerchantID")
    var merchantID: String?,

        @SerializedName("BranchID")
        var branchID: String,

        @SerializedName("TellerID")
        var tellerID: String,

        @SerializedName("DeviceID")
        var deviceID: String,

        @SerializedName("RefNum")
        var refNum: String,

        @SerializedName("STCPayRefNum")
        var sTCPayRefNum: String,

        @SerializedName("TokenId")
        var tokenId: String,

        @SerializedName("Amount")
        var amount: Double,

        @SerializedName("PaymentDate")
        var paymentDate: String,

        @SerializedName("PaymentStatus")
        var paymentStatus: Int,

        @SerializedName("PaymentStatusDesc")
        var paymentStatusDesc: String,
)
