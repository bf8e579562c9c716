/*
 * Forms the request body for placing a spare-parts order, referring to the address and vehicle by
 * id only.
 */
package order.dto

import o.q.a.p.order.PromoCodeModel
import com.google.gson.annotations.SerializedName
import com.zenronix.zenronix.spareparts.entity.PartsModel

/**
 * promo_code and notes may be null, and the parts list accepts null entries.
 */
data class SparePartOrderBody(
    @SerializedName("address") val address: AddressPart,
    @SerializedName("vehicle") val vehicle: Vehicle,
    @SerializedName("parts") val parts: List<PartsModel?>,
    @SerializedName("promo_code") val promo_code: PromoCodeModel?,
    @SerializedName("notes") val notes: String?,
)
