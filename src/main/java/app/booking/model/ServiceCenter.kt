/*
 * Gson-mapped service center with localized names, a phone number, coordinates and its store.
 */
package app.booking.model

import app.service.model.ProviderStore
import com.google.gson.annotations.SerializedName

/**
 * Uses the same ProviderStore type that Service imports under the ServiceStore alias.
 */
data class ServiceCenter(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("name_en") var name_en: String,
    @SerializedName("name_ar") var name_ar: String,
    @SerializedName("phone") var phone: String,
    @SerializedName("latitude") var latitude: Double,
    @SerializedName("longitude") var longitude: Double,
    @SerializedName("store") var store: ProviderStore
)
