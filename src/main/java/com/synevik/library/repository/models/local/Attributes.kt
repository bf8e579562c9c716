/*
 * Gson model of device details, nested as DeviceData.attributes; each property maps to a
 * snake_case JSON key through @SerializedName. All properties except sessions are nullable and
 * start as null.
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class Attributes() {

    /**
     * The Kotlin name id maps to the JSON key device_id, not to "id".
     */
    @SerializedName("device_id")
    var id: String? = null

    /**
     * Date-like values such as first_launch and last_seen stay raw strings; nothing here parses
     * them.
     */
    @SerializedName("first_launch")
    var firstLaunch: String? = null

    @SerializedName("device_manufacturer")
    var deviceManufacturer: String? = null

    @SerializedName("device_model")
    var deviceModel: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("jailbroken")
    var jailbroken: Boolean? = null

    @SerializedName("device_free_memory")
    var deviceFreeMemory: Long? = null

    @SerializedName("device_free_space")
    var deviceFreeSpace: Long? = null

    @SerializedName("device_total_space")
    var deviceTotalSpace: Long? = null

    @SerializedName("push_enabled")
    var pushEnabled: Boolean? = null

    /**
     * Non-null with a default of 0, so an object built without this key reads 0 rather than null.
     */
    @SerializedName("sessions")
    var sessions: Int = 0

    @SerializedName("sdk_version")
    var sdkVersion: String? = null

    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("last_seen")
    var lastSeen: String? = null

    @SerializedName("locale")
    var locale: String? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("network")
    var network: String? = null

}
