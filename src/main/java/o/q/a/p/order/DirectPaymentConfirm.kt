/*
 * Request envelope that Gson writes as one named JSON object wrapping the confirm message.
 */
package o.q.a.p.order

import com.google.gson.annotations.SerializedName

data class DirectPaymentConfirm(
        @SerializedName("DirectPaymentConfirmV4RequestMessage")
        val directPaymentConfirmV4RequestMessage: DirectPaymentConfirmV4RequestMessage
)
