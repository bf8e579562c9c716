/*
 * Wraps a list of NChatData under the JSON key data, empty when absent.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName

data class NChatsResponse(
    @SerializedName("data") val data: List<NChatData> = emptyList()
)
