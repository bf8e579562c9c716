/*
 * Identifies the application by its numeric id inside the device request's relationships.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceApplicationData(
    @SerializedName("id") val id: Int
)
