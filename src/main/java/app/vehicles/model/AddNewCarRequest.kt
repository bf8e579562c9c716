/*
 * Carries the body sent when adding a vehicle; licence_plate and brand_id have defaults, so
 * callers may leave them out.
 */
package app.vehicles.model

import com.google.gson.annotations.SerializedName

data class AddNewCarRequest(
    @SerializedName("model_id") var model_id: Int?,
    @SerializedName("year") val year: Int?,
    @SerializedName("chassis_no") val chassis_no: String?,
    @SerializedName("licence_plate") val licence_plate: String? = "",
    @SerializedName("brand_id") val brand_id: Int = 0
)
