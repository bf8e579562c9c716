/*
 * Gson model of a device's attributes: a secret, country, city and push token, each a string
 * defaulting to empty.
 */
package com.synevik.library.repository.models.remote.device.new_api

import com.google.gson.annotations.SerializedName

data class NDeviceAttributes(
    @SerializedName("secret") val secret: String = "",
    @SerializedName("country") val country: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("push_token") val pushToken: String = "",
)
