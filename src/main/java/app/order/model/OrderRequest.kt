package app.order.model

import com.google.gson.annotations.SerializedName

/**
 * A roadside-help order: the car, the service and where the help is needed.
 */
data class OrderRequest(
    @SerializedName("vehicle_id") val vehicleId: Int,
    @SerializedName("service_id") val serviceId: Int,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("address") val address: String
)
