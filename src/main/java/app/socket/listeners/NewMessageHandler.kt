/*
 * Delivers new chat messages from the socket to the repository's listeners. The first argument is
 * logged, converted by Gson into an NMessage and passed to onMessageAdded on each listener whose
 * get() is not null. An empty argument list ends the call after a log entry.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser.parseString
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.messages.NMessage
import io.socket.emitter.Emitter

class NewMessageHandler(
    private val gson: SocketRepository,
    private val event: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is ignored, so the payload is never filtered by key.
    private val keyToFind: String? = null

    companion object {
        /**
         * The TypeToken subclass carries NMessage as a runtime type for the fromJson call below.
         */
        private class NMessageType : TypeToken<NMessage>()
    }

    override fun call(vararg args: Any?) {
        if (args.isEmpty()) {
            Log.d("HCSocketRepository", "$event: can't retrieve message")
            return
        }
        // A null first argument becomes the text "null" through Kotlin's nullable toString.
        val message = args[0].toString()
        Log.d("HCSocketRepository", buildString {
            append(event)
            append(": ")
            append(message)
        })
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
            val newMessage = gson.gson.fromJson<NMessage>(parsedMessage, NMessageType().type)
            for (listener in repository.listeners) {
                listener.get()?.onMessageAdded(newMessage)
            }
        }
    }
}
