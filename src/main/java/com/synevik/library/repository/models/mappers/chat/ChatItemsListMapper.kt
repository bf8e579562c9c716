/*
 * Maps each NChatData to a ChatListItem through that class's constructor, keeping order and count;
 * an empty list gives an empty list.
 */
package com.synevik.library.repository.models.mappers.chat

import app.chat.model.ChatListItem
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

class ChatItemsListMapper {

    suspend fun map(list: List<NChatData>): List<ChatListItem> {
        val itemMapper = ChatItemMapper()
        return list.map {
            ChatListItem(it)
        }
    }
}
