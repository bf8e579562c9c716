/*
 * Relays deletion events from the socket. After logging the first argument under the event name,
 * it parses the text with Gson into a MessagesSocketDeleted and hands that object to
 * onMessagesDeleted on every listener whose get() is not null. Calls without arguments are logged
 * and dropped.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser.parseString
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import io.socket.emitter.Emitter

class MessagesDeletedHandler(
    private val gson: SocketRepository,
    private val event: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is ignored, so the payload is never filtered by key.
    private val keyToFind: String? = null

    companion object {
        private class MessagesSocketDeletedType : TypeToken<MessagesSocketDeleted>()
    }

    override fun call(vararg args: Any?) {
        if (args.isEmpty()) {
            Log.d("HCSocketRepository", "$event: can't retrieve message")
            return
        }
        val message = args[0].toString()
        Log.d("HCSocketRepository", buildString {
            append(event)
            append(": ")
            append(message)
        })
        // Keyed filtering parses the text, keeps it only if the top-level JSON object has the key,
        // and re-serializes it; a missing key ends the call with nothing sent.
        val parsedMessage = if (keyToFind != null) {
            val parsed = parseString(message)
            if (parsed.asJsonObject.has(keyToFind)) {
                parsed.toString()
            } else {
                null
            }
        } else {
            message
        }
        if (parsedMessage != null) {
            val messagesSocketDeleted = gson.gson.fromJson<MessagesSocketDeleted>(parsedMessage, MessagesSocketDeletedType().type)
            for (listener in repository.listeners) {
                listener.get()?.onMessagesDeleted(messagesSocketDeleted)
            }
        }
    }
}
