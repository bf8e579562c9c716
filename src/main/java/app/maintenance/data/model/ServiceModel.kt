package app.maintenance.data.model

import com.google.gson.annotations.SerializedName

/**
 * A periodic-maintenance service offered for the chosen car, as the services route lists it.
 */
data class ServiceModel(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("price") val price: Double,
    @SerializedName("image") val imageUrl: String?
)
