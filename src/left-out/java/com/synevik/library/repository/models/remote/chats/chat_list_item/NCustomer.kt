package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.synevik.library.repository.models.time.TimeData
import o.j.d.v.b

/**
 * The id defaults to -1, not 0, so a customer with no id can be told apart. The untyped fields
 * default to a bare Any() instead of null. Online is the only nullable Boolean, so it can hold an
 * unknown state.
 */
internal data class NCustomer(
    @b("id") val id: Int = -1,
    @b("name") val name: String? = null,
    @b("deviceId") val deviceId: Int = 0,
    @b("generatedName") val generatedName: String = "",
    @b("email") val email: String = "",
    @b("userId") val userId: Any? = Any(),
    @b("company") val company: Any? = Any(),
    @b("phone") val phone: Any? = Any(),
    @b("securityHash") val securityHash: Any? = Any(),
    @b("firstSeen") val firstSeen: TimeData? = null,
    @b("createdWith") val createdWith: String = "",
    @b("hostname") val hostname: Any? = Any(),
    @b("country") val country: String = "",
    @b("countryCode") val countryCode: String = "",
    @b("region") val region: String = "",
    @b("regionCode") val regionCode: String = "",
    @b("city") val city: String = "",
    @b("locale") val locale: String = "",
    @b("lastSeen") val lastSeen: Any? = Any(),
    @b("firstLaunch") val firstLaunch: Any? = Any(),
    @b("blocked") val blocked: Boolean = false,
    @b("unsubscribed") val unsubscribed: Boolean = false,
    @b("online") val online: Boolean? = null
) {
    // Not part of equals/hashCode/toString
    @b("color")
    var color: String? = null
}
