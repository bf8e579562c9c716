/*
 * A country read from JSON through Gson, with each property bound to the key in its
 * @SerializedName; the timestamps stay raw strings, and the active flag and coordinates arrive as
 * Boolean and Double.
 */
package app.delivery.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("id") var id: Int,
    @SerializedName("name_en") var name_en: String,
    @SerializedName("name_ar") var name_ar: String,
    @SerializedName("code") var code: String,
    @SerializedName("phone_code") var phone_code: String,
    @SerializedName("active") var active: Boolean,
    @SerializedName("created_at") var created_at: String,
    @SerializedName("updated_at") var updated_at: String,
    @SerializedName("latitude") var latitude: Double,
    @SerializedName("longitude") var longitude: Double,
    @SerializedName("name") var name: String
)
