/*
 * Gson-mapped summary of one order in the user's order list; each property takes its JSON key from
 * @SerializedName, and the "class" key fills orderType, which picks the details screen when the
 * order is tapped.
 */
package app.client.core.myorders.model

import app.address.model.GetAddressesResponse as AddressResponse
import o.q.a.p.order.PromoCode
import o.q.a.p.order.Receipt
import com.google.gson.annotations.SerializedName

/**
 * id is what the details screens receive as "order_id", and the diff callback compares it.
 */
data class MyOrdersResponse(
    @SerializedName("id")
    var id: Int,
    @SerializedName("status")
    var status: String?,
    @SerializedName("payment_method")
    var payment_method: String?,
    @SerializedName("receipt")
    var receipt: Receipt?,
    @SerializedName("address")
    var address: AddressResponse,
    @SerializedName("promo_code")
    var promo_code: PromoCode,
    @SerializedName("created_at")
    var createdAt: String?,
    @SerializedName("class")
    var orderType : String?,
    @SerializedName("reference_code")
    var referenceCode : String
)
