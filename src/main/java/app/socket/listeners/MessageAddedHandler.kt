/*
 * Decodes a broadcast message-added event into an NMessage and calls onMessageAdded on each live
 * listener held by the owner repository. The payload is logged first, then passes an optional
 * required-field check, then goes through the repository's Gson.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.messages.NMessage
import io.socket.emitter.Emitter

internal class MessageAddedHandler(
        private val repository: SocketRepository,
        private val eventName: String,
        private val key: String? = null,
        private val owner: SocketRepository
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        if (args.isNullOrEmpty()) {
            Log.i(TAG, "$eventName: can't retrieve message")
            return
        }
        var message: String? = args[0].toString()
        Log.i(TAG, "$eventName: $message")
        // The key is null as constructed in SocketRepository, so the text goes straight to Gson.
        // With a key, the whole object is kept only when that field is present.
        key?.let {
            val json = JsonParser.parseString(message).asJsonObject
            if (json.has(key)) {
                message = json.toString()
            } else {
                message = null
            }
        }
        message?.let {
            val token = object : TypeToken<NMessage>() {

            }
            val messageData = repository.gson.fromJson<NMessage>(message, token.type)
            // Weak references whose listener has been collected yield null and are skipped.
            owner.listeners.forEach {
                val listener = it.get()
                listener?.onMessageAdded(messageData)
            }
        }
    }
}
