/*
 * Gson model nested in ServicesResponse under the store key, reusing the same JSON key names as
 * the service itself.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

/**
 * Only id and the three name fields are non-null; the rest may be absent. The inner store key
 * holds a plain string here, not another object.
 */
data class Store (
    @SerializedName("id")
    var id : Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("name_en")
    var name_en: String,
    @SerializedName("name_ar")
    var name_ar: String,
    @SerializedName("description")
    var description: String?,
    @SerializedName("description_en")
    var description_en: String?,
    @SerializedName("description_ar")
    var description_ar: String?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("year_from")
    var year_from : String? ,
    @SerializedName("year_to")
    var year_to: String?,
    @SerializedName("price")
    var price: Double?,
    @SerializedName("store")
    var store:String?
)
