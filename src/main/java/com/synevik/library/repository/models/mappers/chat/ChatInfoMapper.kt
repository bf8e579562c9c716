/*
 * Converts a remote NChatData into a ChatInfo. Timestamps become milliseconds, and the last
 * message and customer are wrapped in app models. Communicated agents are copied into the new
 * object after it is built.
 */
package com.synevik.library.repository.models.mappers.chat

import app.chat.message.model.Message
import app.chat.model.ChatInfo
import app.chat.model.CustomerModel
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

class ChatInfoMapper {

    /**
     * Returns the built ChatInfo, though the declared type is Any.
     */
    fun map(data: NChatData): Any {
        // Missing times fall back to 0. lastMessageTime prefers heardFrom, then lastMessageAt; for
        // example, heardFrom null and lastMessageAt 5000 gives 5000. A null customer online flag
        // counts as false.
        ChatInfo(
            id = data.id,
            createdAt = (data.createdAt.timeMilliseconds),
            status = data.status,
            lastMessageTime = (data.heardFrom?.timeMilliseconds ?: (data.lastMessageAt?.timeMilliseconds ?: 0)),
            lastMessageSenderAt = data.lastMessageAt?.timeMilliseconds ?: 0,
            lastMessage = data.lastMessage?.let { Message(it) },
            customer = CustomerModel(data.customer),
            agent = data.agent,
            closedBy = data.closedBy,
            lastCustomerSubject = data.lastCustomerSubject,
            notes = data.notes,
            closedAt = data.closedAt?.timeMilliseconds,
            rating = data.rating,
            currentCustomerOnline = data.customer.online ?: false
        ).run {
            // communicatedAgents is filled after construction; a null source list leaves it as
            // ChatInfo created it.
            data.communicatedAgents?.let {
                communicatedAgents.addAll(it)
            }

            // Returns from map itself with the ChatInfo, not just from the run block.
            return this
        }
    }
}
