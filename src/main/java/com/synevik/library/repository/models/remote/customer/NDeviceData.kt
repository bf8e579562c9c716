/*
 * Pairs the device's attributes with its customer and application relationships inside the request
 * body.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceData(
    @SerializedName("attributes") val attributes: NDeviceAttributes,
    @SerializedName("relationships") val relationships: NDeviceRelationships
)
