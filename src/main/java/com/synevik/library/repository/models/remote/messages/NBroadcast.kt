/*
 * Gson-mapped broadcast details that NMessage checks to classify a message.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

data class NBroadcast(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("sendingType") val sendingType: Int = 0,
    @SerializedName("chat") val broadcastChat: Int = 0
)
