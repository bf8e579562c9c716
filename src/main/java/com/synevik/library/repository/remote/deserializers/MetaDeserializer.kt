/*
 * Builds an Event with a plain Gson, then sets its signature from the raw object. The lowercase
 * key is read first, and the capitalized one is the fallback.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.Gson
import com.synevik.library.repository.models.socket.Event
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MetaDeserializer : JsonDeserializer<Event> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        // A fresh Gson has no custom adapters, so this deserializer is not re-entered.
        val event = Gson().fromJson(json, Event::class.java)
        json.asJsonObject.let {
            val signatureKey = if (it.has("signature")) "signature" else "Signature"
            // With neither key present, the signature left by fromJson stays.
            if (it.has(signatureKey)) {
                event.signature = it.get(signatureKey).asString
            }
        }
        return event
    }

}
