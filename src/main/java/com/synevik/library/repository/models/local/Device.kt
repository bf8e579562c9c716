/*
 * Top-level Gson wrapper that holds a DeviceData payload under the JSON key "data".
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class Device() {

    @SerializedName("data")
    var data: DeviceData? = null

}
