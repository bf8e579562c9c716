/*
 * Wraps the typing agent under a "user" key; it is null when absent.
 */
package com.synevik.library.repository.models.socket

import com.google.gson.annotations.SerializedName

data class SocketTyping(
    @SerializedName("user") val user: TypingUser? = null
)
