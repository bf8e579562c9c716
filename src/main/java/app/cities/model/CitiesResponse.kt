/*
 * Holds one city as read by Gson, which maps each serialized key to its property; every field may
 * be null except name.
 */
package app.cities.model

import com.google.gson.annotations.SerializedName

data class CitiesResponse(

    @SerializedName("id")
    var id: Int?,

    @SerializedName("name_ar")
    var name_ar: String?,

    @SerializedName("name_en")
    var name_en: String?,

    @SerializedName("latitude")
    var latitude: Double?,

    @SerializedName("longitude")
    var longitude: Double?,

    @SerializedName("name")
    var name: String
)
