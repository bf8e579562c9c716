/*
 * Puts the application reference under the "data" key that the device relationships expect.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceApplication(
    @SerializedName("data") val data: NDeviceApplicationData
)
