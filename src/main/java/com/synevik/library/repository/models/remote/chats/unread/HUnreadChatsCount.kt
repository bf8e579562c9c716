/*
 * Wraps the unread chats count under a "data" key; the default holds an empty SUnreadChatsCount
 * with a count of zero.
 */
package com.synevik.library.repository.models.remote.chats.unread

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount

data class HUnreadChatsCount(
    @SerializedName("data") val data: SUnreadChatsCount = SUnreadChatsCount()
)
