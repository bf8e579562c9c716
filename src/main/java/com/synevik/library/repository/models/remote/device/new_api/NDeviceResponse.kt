/*
 * Top-level device response: the main device record under "data" and related records under
 * "included".
 */
package com.synevik.library.repository.models.remote.device.new_api

import com.google.gson.annotations.SerializedName

data class NDeviceResponse(
    @SerializedName("data") val data: NDeviceData = NDeviceData(),
    @SerializedName("included") val included: List<NDeviceIncluded> = emptyList(),
)
