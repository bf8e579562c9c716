package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * A changed message; read is set when the change only marks it as read, otherwise text is the new
 * text.
 */
data class MessageSocketEdit(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("chat") val chat: Int = 0,
    @SerializedName("read") val read: Boolean = false,
    @SerializedName("text") val text: String? = null,
    @SerializedName("from") val from: String? = null
)
