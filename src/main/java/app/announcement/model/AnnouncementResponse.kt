/*
 * Gson model of one announcement record, with each property bound to its JSON key by
 * @SerializedName. Only product and link are declared nullable, so only those two may be absent.
 */
package app.announcement.model

import app.service.model.Cities
import com.google.gson.annotations.SerializedName
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse

/**
 * The JSON key "media" maps to the property image, so the payload name and the Kotlin name differ.
 */
data class AnnouncementResponse(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("media") var image: String,
    @SerializedName("media_type") var mediaType: String,
    @SerializedName("is_active") var is_active: Boolean,
    @SerializedName("start_date") var start_date: String,
    @SerializedName("end_date") var end_date: String,
    @SerializedName("type") var type: String,
    @SerializedName("created_at") var created_at: String,
    @SerializedName("cities") var cities: List<Cities>,
    @SerializedName("product") var product: SubcategoryProductsResponse?,
    @SerializedName("link") var link: String?
)
