/*
 * Gson model of an ad. Each field is bound to a JSON key through a field-level SerializedName, and
 * each ad carries the list of cities it applies to and a nested product record.
 */
package app.service.model

import com.google.gson.annotations.SerializedName
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse

/**
 * Only link is nullable, and the image property is filled from the JSON key media rather than a
 * key named image.
 */
data class AdsResponse(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("media")
    var image: String,
    @field:SerializedName("is_active")
    var is_active: Boolean,
    @field:SerializedName("start_date")
    var start_date: String,
    @field:SerializedName("end_date")
    var end_date: String,
    @field:SerializedName("type")
    var type: String,
    @field:SerializedName("created_at")
    var created_at: String,
    @field:SerializedName("cities")
    var cities: List<Cities>,
    @field:SerializedName("product")
    var product: SubcategoryProductsResponse,
    @field:SerializedName("link")
    var link: String?
)
