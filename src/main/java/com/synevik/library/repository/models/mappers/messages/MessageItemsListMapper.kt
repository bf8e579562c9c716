/*
 * Converts each remote message model into a Message by passing it whole to the Message
 * constructor, keeping list order.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.remote.messages.NMessage
import app.chat.message.model.Message

class MessageItemsListMapper {

    suspend fun mapMessageItems(models: List<NMessage>): List<Message> {
        return models.map { Message(it) }
    }

}
