/*
 * Data class of a chat's details, customer and agent fields. Its generated equals and hashCode
 * cover every constructor property, including the mutable offset and the communicatedAgents set,
 * whose LinkedHashSet default keeps insertion order.
 */
package app.chat.model

import app.chat.message.model.Message

data class ChatInfo(
        var offset: Int = 0,
        val customer: CustomerModel = CustomerModel(),
        val agentId: Int? = null,
        val muted: Boolean = false,
        val communicatedAgents: MutableSet<Int> = LinkedHashSet(),
        val id: Int = 0,
        val createdAt: Long = 0,
        val status: Int = 0,
        val lastMessageTime: Long = 0,
        val lastMessageSenderAt: Long = 0,
        val lastMessage: Message? = null,
        val agent: Int? = null,
        val closedBy: String? = null,
        val lastCustomerSubject: Any? = null,
        val notes: Any? = null,
        val closedAt: Long? = null,
        val rating: Int? = null,
        val currentCustomerOnline: Boolean = false
)
