/*
 * Gson model that links a device record to its Application wrapper under "application".
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class Relationships() {
    @SerializedName("application")
    var application: Application? = null
}
