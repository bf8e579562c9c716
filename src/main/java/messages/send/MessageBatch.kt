/*
 * Gson payload wrapping notes, lastCustomerSubject and a message list; the one-argument
 * constructor starts that list with a single record.
 */
package messages.send

import com.google.gson.annotations.SerializedName

class MessageBatch {

    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("lastCustomerSubject")
    var lastCustomerSubject: String? = null

    @SerializedName("messages")
    val messages = mutableListOf<MessageRecord>()

    constructor()

    constructor(message: MessageRecord) {
        this.messages.add(message)
    }
}
