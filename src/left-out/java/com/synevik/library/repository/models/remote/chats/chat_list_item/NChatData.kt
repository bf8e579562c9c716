package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import o.j.d.v.b

/**
 * Each constructor parameter has a default, so a missing JSON key leaves that default. Id falls
 * back to 0, createdAt to an empty TimeData and customer to an empty NCustomer. The nullable
 * fields stay null. Several Any? fields default to a bare Any(), not null.
 */
internal data class NChatData(
    @b("id") val id: Int = 0,
    @b("broadcastChatId") val broadcastChatId: Int? = null,
    @b("heardFrom") val heardFrom: TimeData? = null,
    @b("status") val status: Int = 0,
    @b("createdAt") val createdAt: TimeData = TimeData(),
    @b("lastMessageAt") val lastMessageAt: TimeData? = null,
    @b("lastMessage") val lastMessage: NMessage? = null,
    @b("customer") val customer: NCustomer = NCustomer(),
    @b("agent") val agent: Int? = null,
    @b("lastCommunicatedAgentId") val lastCommunicatedAgentId: Int? = null,
    @b("communicatedAgents") val communicatedAgents: List<Int>? = null,
    @b("closedBy") val closedBy: String? = null,
    @b("lastCustomerSubject") val lastCustomerSubject: Any? = Any(),
    @b("notes") val notes: Any? = Any(),
    @b("closedAt") val closedAt: TimeData? = null,
    @b("unreadMessagesCount") val unreadMessagesCount: Int? = null,
    @b("type") val type: String? = null,
    @b("rating") val rating: Int? = null
)
