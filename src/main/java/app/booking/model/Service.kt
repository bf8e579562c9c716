/*
 * Gson-mapped service entry with localized names and descriptions, a year range, a price and its
 * store.
 */
package app.booking.model

import app.service.model.ProviderStore as ServiceStore
import com.google.gson.annotations.SerializedName

/**
 * Name and description each come in plain, _en and _ar variants; year_from and year_to are
 * strings, and store uses the ProviderStore type under the ServiceStore alias.
 */
data class Service(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("name_en") var name_en: String,
    @SerializedName("name_ar") var name_ar: String,
    @SerializedName("description") var description: String,
    @SerializedName("description_en") var description_en: String,
    @SerializedName("description_ar") var description_ar: String,
    @SerializedName("image") var image: String,
    @SerializedName("year_from") var year_from: String,
    @SerializedName("year_to") var year_to: String,
    @SerializedName("price") var price: Double,
    @SerializedName("store") var store: ServiceStore
)
