/*
 * Turns one socket event into a new-chat notification: the first argument is logged under the
 * event name, parsed by Gson into an NChatData, and passed to onChatAdded on every listener in the
 * repository whose get() is not null. Nothing is dispatched when there are no arguments.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser.parseString
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import io.socket.emitter.Emitter

class ChatDataHandler(
    private val gson: SocketRepository,
    private val event: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is ignored, so the payload is never filtered by key.
    private val keyToFind: String? = null

    companion object {
        private class NChatDataType : TypeToken<NChatData>()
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
        // With a key, the text must parse as a JSON object holding that key; otherwise the result
        // is null and no listener is called.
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
            val newMessage = gson.gson.fromJson<NChatData>(parsedMessage, NChatDataType().type)
            for (listener in repository.listeners) {
                listener.get()?.onChatAdded(newMessage)
            }
        }
    }
}
