/*
 * Holds one listed vehicle as read by Gson; isDefault arrives as an Int, and model, brand and
 * orderCount, which comes from current_subscription_orders_count, may be null.
 */
package app.vehicles.model

import com.google.gson.annotations.SerializedName

data class CarListResponse(
    @SerializedName("chassis_no") var chassisNo: String,
    @SerializedName("id") var id: Int,
    @SerializedName("is_default") var isDefault: Int,
    @SerializedName("model") var model: Model?,
    @SerializedName("year") var year: Int,
    @SerializedName("brand") var brand: Brand?,
    @SerializedName("current_subscription_orders_count") var orderCount: Int?
)
