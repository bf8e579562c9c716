/*
 * Carries only the event's signature, which stays null when none is read.
 */
package com.synevik.library.repository.models.socket

import com.google.gson.annotations.SerializedName

/**
 * A notification event; MetaDeserializer reads its signature in either casing.
 */
class Event {
    @SerializedName("signature")
    var signature: String? = null
}
