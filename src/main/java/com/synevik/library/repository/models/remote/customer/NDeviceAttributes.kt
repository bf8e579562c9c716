package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

/**
 * The device as sent to the server; null values are left out of the request.
 */
data class NDeviceAttributes(
    @SerializedName("sessions") val sessions: Int? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("push_token") val id: String? = null,
    @SerializedName("device_manufacturer") val deviceManufacturer: String? = null,
    @SerializedName("customer_id") val customerId: Int? = null,
    @SerializedName("sdk_version") val sdkVersion: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("network") val network: String? = null,
    @SerializedName("device_model") val deviceModel: String? = null,
    @SerializedName("os_version") val osVersion: String? = null,
    @SerializedName("timezone") val timezone: String? = null
)
