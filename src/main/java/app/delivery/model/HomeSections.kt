/*
 * One home screen section read through Gson, where snake_case keys such as title_ar map onto
 * camelCase properties such as titleAr.
 */
package app.delivery.model

import com.google.gson.annotations.SerializedName

data class HomeSections(
    @SerializedName("type") var type: String,
    @SerializedName("title") var title: String,
    @SerializedName("title_ar") var titleAr: String,
    @SerializedName("title_en") var titleEn: String,
    @SerializedName("description") var description: String,
    @SerializedName("description_ar") var descriptionAr: String,
    @SerializedName("description_en") var descriptionEn: String,
    @SerializedName("image") var image: String
)
