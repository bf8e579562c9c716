/*
 * Chat list row built from an NChatData response, flattening ids, activity time, customer, unread
 * state and agent ids into mutable fields. The no-arg constructor keeps the defaults, with
 * unreadCount at -1. The NChatData constructor sets unreadCount to 0 when the count is absent.
 */
package app.chat.model

import app.chat.message.model.Message
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

class ChatListItem() {
    var chatId: Int = 0
    var lastMessage: Message? = null
    var customer: CustomerModel? = null
    var agentId: Int? = null
    var lastAgentId: Int? = null
    var currentAgentId: Int? = null
    var lastActivityTime: Long = 0L
    var hasUnread: Boolean = false
    var isOnline: Boolean = false
    var isPinned: Boolean = false
    var isClosed: Boolean = false
    var isBroadcast: Boolean = false
    var unreadCount: Int = -1
    var communicatedAgentIds = mutableSetOf<Int>()

    constructor(chat: NChatData) : this() {
        // When id is 0 and a broadcast chat id exists, that id becomes chatId; otherwise id is
        // used.
        chatId = if (chat.id == 0 && chat.broadcastChatId != null) {
            @Suppress("SENSELESS_COMPARISON")
            chat.broadcastChatId
        } else {
            chat.id
        }
        lastAgentId = chat.lastCommunicatedAgentId
        // Falls back from the last message time to heardFrom and then to createdAt.
        lastActivityTime = chat.lastMessageAt?.timeMilliseconds
                ?: (chat.heardFrom?.timeMilliseconds
                        ?: chat.createdAt.timeMilliseconds)

        customer = CustomerModel(chat.customer)
        lastMessage = chat.lastMessage?.let(::Message)
        isOnline = chat.customer.online ?: false
        unreadCount = chat.unreadMessagesCount ?: 0
        isClosed = chat.status == 5
        isBroadcast = chat.type == "broadcastChat"

        configAgents(chat.communicatedAgents)
    }

    private fun configAgents(agentIds: List<Int>?) {
        if (agentIds != null) {
            communicatedAgentIds.addAll(agentIds)
        }
    }

    /**
     * Compares only display-relevant fields and leaves out chatId. The customer check relies on
     * CustomerModel's inherited equals, which compares references.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ChatListItem) {
            customer == other.customer &&
                    unreadCount == other.unreadCount
                    && isOnline == other.isOnline
                    && lastMessage == other.lastMessage
                    && lastAgentId == other.lastAgentId
                    && lastActivityTime == other.lastActivityTime
        } else false
    }
}
