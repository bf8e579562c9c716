/*
 * Describes a changed chat by its id and the time of its last message; status, agent and
 * lastCommunicatedAgentId are null when the event leaves them out.
 */
package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

data class SChatChanged(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("lastMessageAt") val lastMessageAt: TimeData = TimeData(),
    @SerializedName("status") val status: Int? = null,
    @SerializedName("agent") val agent: Int? = null,
    @SerializedName("lastCommunicatedAgentId") val lastCommunicatedAgentId: Int? = null
)
