/*
 * Envelope for a message list; a missing data key yields an empty list.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

data class NMessagesResponse(
    @SerializedName("data") val data: List<NMessage> = listOf()
)
