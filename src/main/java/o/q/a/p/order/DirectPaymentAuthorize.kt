/*
 * Request envelope that Gson writes as one named JSON object holding the authorize message.
 */
package o.q.a.p.order

import com.google.gson.annotations.SerializedName

data class DirectPaymentAuthorize(
        @SerializedName("DirectPaymentAuthorizeV4RequestMessage")
        val directPaymentAuthorizeV4RequestMessage: DirectPaymentAuthorizeV4RequestMessage
)
