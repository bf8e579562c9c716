/*
 * Gson request body pairing a device identifier with its FCM token under fixed JSON keys.
 */
package com.zenronix.zenronix.authentication.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterDeviceRequest(
    @field:SerializedName("identifier")
    val identifier: String,
    @field:SerializedName("fcm_token")
    val fcm_token: String
)
