/*
 * Message list states in which each subclass exposes messages, and the single-message cases wrap
 * their message in a one-item list.
 */
package app.welcome.state

import app.chat.message.model.Message

sealed class MessagesState(val messages: List<Message>) {
    class MessagesLoaded(messages: List<Message>) : MessagesState(messages)
    class MessageUpdate(message: Message) : MessagesState(listOf(message))
    class SingleMessage(message: Message) : MessagesState(listOf(message))
}
