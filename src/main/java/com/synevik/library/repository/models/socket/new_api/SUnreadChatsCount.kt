/*
 * Holds the number of unread chats, which defaults to zero when the key is missing.
 */
package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

data class SUnreadChatsCount(
    @SerializedName("unreadChatsCount") val unreadChatsCount: Int = 0
)
