/*
 * Gson model of a submitted order, with each property bound to its JSON key through
 * @SerializedName. It nests receipt, user, address and promo code objects, and keeps created_at as
 * a raw string.
 */
package o.q.a.p.order

import app.address.model.GetAddressesResponse as AddressResponse
import app.ui.state.Defaults
import com.google.gson.annotations.SerializedName

data class SubmitOrderResponse(
    @SerializedName("id")
    var id: Int,
    @SerializedName("status")
    var status: String,
    @SerializedName("payment_method")
    var payment_method: String,
    @SerializedName("receipt")
    var receipt: Receipt,
    @SerializedName("user")
    var user: Defaults,
    @SerializedName("address")
    var address: AddressResponse,
    @SerializedName("promo_code")
    var promo_code: PromoCode,
    @SerializedName("reference_code")
    var reference_code: String,
    @SerializedName("created_at")
    var created_at: String
)
