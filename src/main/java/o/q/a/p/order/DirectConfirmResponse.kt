/*
 * Gson reads the confirm reply's single named top-level JSON object into this wrapper's nested
 * message.
 */
package o.q.a.p.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
@Keep
data class DirectConfirmResponse(
    @SerializedName("DirectPaymentConfirmV4ResponseMessage")
    var directPaymentConfirmResponseMessage : StcDirectPaymentConfirmResponseMessage
)
