/*
 * Gson-annotated request body for a price calculation that bundles the payment method, address,
 * promo code and the products being priced.
 */
package app.booking.model

import app.address.model.GetAddressesResponse as AddressResponse
import o.q.a.p.order.PromoCodeModel
import com.google.gson.annotations.SerializedName

/**
 * Only products is non-null; the other three properties may be null.
 */
data class CalculateBody(
    @SerializedName("payment_method")  val payment_method :String?,
    @SerializedName("address")  val address :AddressResponse?,
    @SerializedName("products") val products: MutableList<CalculateProductBody>,
    @SerializedName("promo_code") val promo_code: PromoCodeModel?
)
