package app.order.model

import com.google.gson.annotations.SerializedName

/**
 * Roadside-help settings: the subscription price and the number of services it covers per car.
 */
data class Settings2(
    @SerializedName("price") val price: Double,
    @SerializedName("mideast_services_count") val mideastServicesCount: Int
)
