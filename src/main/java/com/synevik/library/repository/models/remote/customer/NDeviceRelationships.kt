/*
 * Links the device to its application, which is always required, and to its customer, which may be
 * null.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceRelationships(
    @SerializedName("customer") val customer: NDeviceCustomer? = null,
    @SerializedName("application") val application: NDeviceApplication
)
