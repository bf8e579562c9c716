/*
 * Gson wrapper that holds an optional ApplicationData under the JSON key "data".
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class Application() {
    @SerializedName("data")
    var data: ApplicationData? = null

}
