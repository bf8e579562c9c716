/*
 * Gson model of a device record: a type string, relationships that link to an Application, and an
 * Attributes block.
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class DeviceData() {

    @SerializedName("type")
    var type: String? = null

    @SerializedName("relationships")
    var relationships: Relationships? = null

    @SerializedName("attributes")
    var attributes: Attributes? = null
}
