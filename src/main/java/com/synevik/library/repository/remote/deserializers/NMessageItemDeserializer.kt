/*
 * Turns one message JSON object into an NMessage in two passes. A local Gson that knows
 * TimeDataDeserializer maps the whole object. Then the techData, file and attachments values are
 * parsed again as their own types when they are objects. A broadcast is rebuilt from flat fields
 * when no nested one exists.
 */
package com.synevik.library.repository.remote.deserializers

import com.synevik.library.repository.models.remote.messages.NBroadcast
import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.remote.messages.NMessageAttachment
import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.repository.models.time.TimeData
import o.j.a.d.e.q.ChatHelpers
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonArray
import java.lang.reflect.Type

class NMessageItemDeserializer : JsonDeserializer<NMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NMessage {
        // The Gson is rebuilt on every call, so each message pays the builder cost.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
        val gson = gsonBuilder.create()

        // This pass already uses the registered TimeData adapter for any TimeData fields.
        val message = gson.fromJson(json, NMessage::class.java)

        json.asJsonObject.let {

            if (it.has("techData")) {
                val techData = it.get("techData")
                // A JsonArray element is skipped, so the field keeps its value from the first fromJson.
                if (techData !is JsonArray) {
                    message.techDataInfo = gson.fromJson(techData, NTechData::class.java)
                }
            }

            // The file value follows the same rule as techData.
            if (it.has("file")) {
                val file = it.get("file")
                if (file !is JsonArray) {
                    message.fileData = gson.fromJson(file, NFile::class.java)
                }
            }

            // Only used when the message has no broadcast key at all. For example, broadcastId 5
            // with no broadcastType gives NBroadcast(5, 0, 0, 0), because each missing or null
            // number becomes 0.
            if (!it.has("broadcast") && it.has("broadcastId")) {
                try {
                    message.broadcast = NBroadcast(
                        ChatHelpers.getInt(it, "broadcastId") ?: 0,
                        ChatHelpers.getInt(it, "broadcastType") ?: 0,
                        ChatHelpers.getInt(it, "broadcastSendingType") ?: 0,
                        ChatHelpers.getInt(it, "broadcastChat") ?: 0,
                    )
                } catch (e: Exception) {
                    // A failure is only printed, and broadcast keeps whatever the first pass gave
                    // it.
                    e.printStackTrace()
                }
            }

            if (it.has("attachments")) {
                val attachments = it.get("attachments")
                // The attachments value follows the same rule as techData.
                if (attachments !is JsonArray) {
                    message.attachmentsData = gson.fromJson(attachments, NMessageAttachment::class.java)

                }
            }

        }

        return message
    }
}
