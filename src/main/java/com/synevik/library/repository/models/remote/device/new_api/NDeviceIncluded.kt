/*
 * Related record of the device response whose attributes Gson parses straight into HCUser.
 */
package com.synevik.library.repository.models.remote.device.new_api

import com.synevik.library.core.models.user.HCUser
import com.google.gson.annotations.SerializedName

data class NDeviceIncluded(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("attributes") val attributes: HCUser? = null,
)
