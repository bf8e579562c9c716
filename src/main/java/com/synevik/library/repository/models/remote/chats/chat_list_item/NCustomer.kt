/*
 * Holds the customer attached to a chat as Gson reads it, with identity, contact, location and
 * status fields. All constructor parameters have defaults, so missing keys keep them: id becomes
 * -1, required strings become empty, the blocked and unsubscribed flags become false and online
 * becomes null.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.synevik.library.repository.models.time.TimeData
import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any take whatever JSON shape arrives, and when their key is absent they hold a
 * placeholder Any instance, so comparing them with null cannot detect absence. The color property
 * sits outside the constructor, so Gson still fills it by reflection but copy() builds a new
 * instance with color reset to null.
 */
data class NCustomer(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("deviceId") val deviceId: Int = 0,
    @SerializedName("generatedName") val generatedName: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("userId") val userId: Any? = Any(),
    @SerializedName("company") val company: Any? = Any(),
    @SerializedName("phone") val phone: Any? = Any(),
    @SerializedName("securityHash") val securityHash: Any? = Any(),
    @SerializedName("firstSeen") val firstSeen: TimeData? = null,
    @SerializedName("createdWith") val createdWith: String = "",
    @SerializedName("hostname") val hostname: Any? = Any(),
    @SerializedName("country") val country: String = "",
    @SerializedName("countryCode") val countryCode: String = "",
    @SerializedName("region") val region: String = "",
    @SerializedName("regionCode") val regionCode: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("locale") val locale: String = "",
    @SerializedName("lastSeen") val lastSeen: Any? = Any(),
    @SerializedName("firstLaunch") val firstLaunch: Any? = Any(),
    @SerializedName("blocked") val blocked: Boolean = false,
    @SerializedName("unsubscribed") val unsubscribed: Boolean = false,
    @SerializedName("online") val online: Boolean? = null
) {
    // Not part of equals/hashCode/toString
    @SerializedName("color")
    var color: String? = null
}
