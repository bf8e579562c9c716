/*
 * Gson model for an application reference, with an optional numeric id and a type string.
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class ApplicationData() {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("type")
    var type: String? = null
}
