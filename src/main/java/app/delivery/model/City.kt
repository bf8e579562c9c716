/*
 * A city read from JSON through Gson, with each property bound to its exact key, its name
 * variants, its coordinates and a nested Country.
 */
package app.delivery.model

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("name_ar") var name_ar: String,
    @SerializedName("name_en") var name_en: String,
    @SerializedName("latitude") var latitude: Double,
    @SerializedName("longitude") var longitude: Double,
    @SerializedName("country") var country: Country
)
