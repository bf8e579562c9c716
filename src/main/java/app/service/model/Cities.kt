/*
 * Gson model of a city with its id, name and coordinates, nested by ads and provider stores.
 */
package app.service.model

import com.google.gson.annotations.SerializedName

data class Cities(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("latitude")
    var latitude: Double,
    @field:SerializedName("longitude")
    var longitude: Double
)
