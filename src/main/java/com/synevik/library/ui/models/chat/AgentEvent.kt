/*
 * Carries agent presence and typing changes to the chat UI; agentId identifies the agent for every
 * event type.
 */
package com.synevik.library.ui.models.chat

import com.synevik.library.repository.models.socket.TypingUser

/**
 * An agent went online or offline, or is typing ([typingUser] is set only for TYPING).
 */
class AgentEvent(
    val type: AgentEventType,
    val agentId: Int,
    val typingUser: TypingUser? = null
)

enum class AgentEventType {
    ONLINE,
    OFFLINE,
    TYPING
}
