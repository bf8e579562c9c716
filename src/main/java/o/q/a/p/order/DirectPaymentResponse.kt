/*
 * Wraps the authorize reply: Gson reads one named top-level JSON object into the nested response
 * message.
 */
package o.q.a.p.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
@Keep

data class DirectPaymentResponse(

    @SerializedName("DirectPaymentAuthorizeV4ResponseMessage")
    var directPaymentAuthorizeResponseMessage : DirectPaymentAuthorizeResponseMessage,
)
