package app.service.model

import com.google.gson.annotations.SerializedName

/**
 * Only nextAvailableSlot is declared nullable, so a center with no free slot still parses. store nests a
 * full ProviderStore, which makes each center a large payload.
 */
data class ServiceCenter(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("name_ar")
    var name_ar: String,
    @field:SerializedName("name_en")
    var name_en: String,
    @field:SerializedName("next_available_slot")
    var nextAvailableSlot: NextAvailableSlot?,
    @field:SerializedName("phone")
    var phone: String,
    @field:SerializedName("store")
    var store: ProviderStore
)
