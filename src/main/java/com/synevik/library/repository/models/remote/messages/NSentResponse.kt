/*
 * Envelope for a sent message; data stays null if the reply lacks it.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

class NSentResponse {
    @SerializedName("data")
    var data: NMessage? = null
}
