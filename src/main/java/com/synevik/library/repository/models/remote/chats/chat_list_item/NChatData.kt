/*
 * Describes one chat as Gson reads it from a remote response, nesting the customer record and the
 * last message and using TimeData for each timestamp. Every constructor parameter has a default,
 * so Kotlin emits a no-argument constructor and keys missing from the JSON keep these defaults.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.google.gson.annotations.SerializedName

/**
 * createdAt is the only timestamp with a non-null default, a fresh TimeData(); the others stay
 * null when absent. The two Any-typed fields default to a bare Any instance, so a null check
 * cannot show that their keys were missing.
 */
data class NChatData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("broadcastChatId") val broadcastChatId: Int? = null,
    @SerializedName("heardFrom") val heardFrom: TimeData? = null,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("createdAt") val createdAt: TimeData = TimeData(),
    @SerializedName("lastMessageAt") val lastMessageAt: TimeData? = null,
    @SerializedName("lastMessage") val lastMessage: NMessage? = null,
    @SerializedName("customer") val customer: NCustomer = NCustomer(),
    @SerializedName("agent") val agent: Int? = null,
    @SerializedName("lastCommunicatedAgentId") val lastCommunicatedAgentId: Int? = null,
    @SerializedName("communicatedAgents") val communicatedAgents: List<Int>? = null,
    @SerializedName("closedBy") val closedBy: String? = null,
    @SerializedName("lastCustomerSubject") val lastCustomerSubject: Any? = Any(),
    @SerializedName("notes") val notes: Any? = Any(),
    @SerializedName("closedAt") val closedAt: TimeData? = null,
    @SerializedName("unreadMessagesCount") val unreadMessagesCount: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("rating") val rating: Int? = null
)
