package com.synevik.library.repository.models.socket

import com.google.gson.annotations.SerializedName

/**
 * An agent who is typing in a chat.
 */
data class TypingUser(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = ""
)
