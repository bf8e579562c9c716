/*
 * Authorize request body in which Gson writes every field as a JSON string under its PascalCase
 * key.
 */
package o.q.a.p.order

import com.google.gson.annotations.SerializedName

/**
 * Amount is sent as text here, while the confirm reply reads its Amount as a Double.
 */
data class DirectPaymentAuthorizeV4RequestMessage(
        @SerializedName("BranchID")
        val branchID: String,

        @SerializedName("TellerID")
        val tellerID: String,

        @SerializedName("DeviceID")
        val deviceID: String,

        @SerializedName("RefNum")
        val refNum: String,

        @SerializedName("BillNumber")
        val billNumber: String,

        @SerializedName("MobileNo")
        val mobileNo: String,

        @SerializedName("Amount")
        val amount: String,

        @SerializedName("MerchantNote")
        val merchantNote: String,
)
