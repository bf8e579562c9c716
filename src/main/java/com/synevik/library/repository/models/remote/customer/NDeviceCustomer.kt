/*
 * Wraps the user in an included block typed "customers" under a "data" key, built when the
 * relationship is created.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.remote.device.new_api.NDeviceIncluded

/**
 * The customer that the device belongs to, with the user's attributes.
 */
class NDeviceCustomer(user: HCUser) {
    /**
     * The user object itself is passed as the attributes.
     */
    @SerializedName("data") val data = NDeviceIncluded(type = "customers", attributes = user)
}
