/*
 * Gson model of a provider store, holding its registration, tax, banking and payment details. It
 * nests a Cities record for its location and a Manager for its account, and ServiceCenter nests
 * the whole store in turn. Dates and image references stay as plain strings.
 */
package app.service.model

import com.google.gson.annotations.SerializedName

/**
 * Only name is nullable, while name_ar and name_en are not. vehicle_brands is List<Any>, so Gson
 * fills it with generic maps, lists, strings or numbers rather than typed objects.
 */
data class ProviderStore(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("type")
    var type: String,
    @field:SerializedName("name")
    var name: String?,
    @field:SerializedName("name_ar")
    var name_ar: String,
    @field:SerializedName("name_en")
    var name_en: String,
    @field:SerializedName("city")
    var city: Cities,
    @field:SerializedName("latitude")
    var latitude: Double,
    @field:SerializedName("longitude")
    var longitude: Double,
    @field:SerializedName("unified_code")
    var unified_code: String,
    @field:SerializedName("commercial_registration")
    var commercial_registration: String,
    @field:SerializedName("tax_registration")
    var tax_registration: String,
    @field:SerializedName("max_allowed_branches")
    var max_allowed_branches: Int,
    @field:SerializedName("accepted_payment_method")
    var accepted_payment_method: String,
    @field:SerializedName("bank_account")
    var bank_account: String,
    @field:SerializedName("manager")
    var manager: Manager,
    @field:SerializedName("commercial_registration_image")
    var commercial_registration_image: String,
    @field:SerializedName("tax_registration_image")
    var tax_registration_image: String,
    @field:SerializedName("profile_completion")
    var profile_completion: Int,
    @field:SerializedName("created_at")
    var created_at: String,
    @field:SerializedName("enabled")
    var enabled: Boolean,
    @field:SerializedName("media")
    var media: List<String>,
    @field:SerializedName("vehicle_brands")
    var vehicle_brands: List<Any>
)
