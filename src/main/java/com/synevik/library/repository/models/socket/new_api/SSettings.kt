/*
 * Holds chat availability flags; both default to true, so a missing key counts as enabled or
 * online.
 */
package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

data class SSettings(
    @SerializedName("chatEnabled") val chatEnabled: Boolean = true,
    @SerializedName("teamOnline") val teamOnline: Boolean = true
)
