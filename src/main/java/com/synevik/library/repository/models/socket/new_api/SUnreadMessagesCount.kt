/*
 * Holds the number of unread messages in one chat, keyed by chat id; both values default to zero.
 */
package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

data class SUnreadMessagesCount(
    @SerializedName("chat") val chat: Int = 0,
    @SerializedName("unreadMessagesCount") val unreadMessagesCount: Int = 0
)
