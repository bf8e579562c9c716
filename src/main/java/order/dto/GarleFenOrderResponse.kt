/*
 * Models a spare-parts order response that combines a Receipt of amounts, an aliased address type,
 * this package's own Vehicle and a PromoCode.
 */
package order.dto

import app.address.model.GetAddressesResponse as AddressResponse
import o.q.a.p.order.PromoCode
import com.google.gson.annotations.SerializedName

/**
 * paymentMethod is the only nullable property. parts is declared as List<Any>, so its element type
 * is not fixed. Several keys are renamed to camelCase, such as createdAt.
 */
data class GarleFenOrderResponse(
    @SerializedName("id") var id: Int,
    @SerializedName("status") var status: String,
    @SerializedName("payment_method") var paymentMethod: String?,
    @SerializedName("parts") var parts: List<Any>,
    @SerializedName("receipt") var receipt: Receipt,
    @SerializedName("address") var address: AddressResponse,
    @SerializedName("vehicle") var vehicle: Vehicle,
    @SerializedName("promo_code") var promo_code: PromoCode,
    @SerializedName("created_at") var createdAt: String,
    @SerializedName("reference_code") var referenceCode: String
)
