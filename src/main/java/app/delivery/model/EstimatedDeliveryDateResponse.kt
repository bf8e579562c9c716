/*
 * Gson body of the estimated delivery lookup: the resolved City, the fee values as Float, and the
 * delivery window given both as day counts and as Long from and to values.
 */
package app.delivery.model

import com.google.gson.annotations.SerializedName

data class EstimatedDeliveryDateResponse(
	@SerializedName("city") var city: City,
	@SerializedName("delivery_fees") var delivery_fees: Float,
	@SerializedName("delivery_free_price") var delivery_free_price: Float,
	@SerializedName("estimated_delivery_days_from") var estimated_delivery_days_from: Int,
	@SerializedName("estimated_delivery_days_to") var estimated_delivery_days_to: Int,
	@SerializedName("estimated_delivery_date_from") var estimated_delivery_date_from: Long,
	@SerializedName("estimated_delivery_date_to") var estimated_delivery_date_to: Long,
)
