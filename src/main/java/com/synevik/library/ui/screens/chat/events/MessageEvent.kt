/*
 * Each subclass carries a list of messages and marks whether they were pushed, updated or removed;
 * receivers branch on the subclass.
 */
package com.synevik.library.ui.screens.chat.events

import app.chat.message.model.Message

/**
 * Changes to the messages of the open chat that arrive outside of page loads.
 */
sealed class MessageEvent(val messages: List<Message>) {
    class Pushed(messages: List<Message>) : MessageEvent(messages)
    class Updated(messages: List<Message>) : MessageEvent(messages)
    class Removed(messages: List<Message>) : MessageEvent(messages)
}
