/*
 * Reacts to one socket event: the first argument is logged as text, read by Gson into an
 * SChatChanged, and handed to onChatChanged on each entry of repository.listeners. The Gson used
 * comes from the gson property of the gson parameter. An empty argument list is only logged.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser.parseString
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import io.socket.emitter.Emitter

class ChatChangedHandler(
    private val gson: SocketRepository,
    private val event: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is ignored, so the payload is never filtered by key.
    private val keyToFind: String? = null

    companion object {
        /**
         * Subclassing TypeToken keeps SChatChanged as a runtime type argument that Gson can read.
         */
        private class SChatChangedType : TypeToken<SChatChanged>()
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
            val chatChanged = gson.gson.fromJson<SChatChanged>(parsedMessage, SChatChangedType().type)
            for (listener in repository.listeners) {
                // Entries whose get() returns null are skipped and stay in the list.
                listener.get()?.onChatChanged(chatChanged)
            }
        }
    }
}
