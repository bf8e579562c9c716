/*
 * Handles message-edit socket events. The first argument is logged, read by Gson into a
 * MessageSocketEdit, and then routed by its read flag: read updates are queued on the repository's
 * readReceiptBatcher, and other edits go to onMessageEdited on each listener whose get() is not
 * null. No arguments means only a log line.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser.parseString
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import io.socket.emitter.Emitter

class MessageEditHandler(
    private val gson: SocketRepository,
    private val event: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is ignored, so the payload is never filtered by key.
    private val keyToFind: String? = null

    companion object {
        private class MessageSocketEditType : TypeToken<MessageSocketEdit>()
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
            val messageEdit = gson.gson.fromJson<MessageSocketEdit>(parsedMessage, MessageSocketEditType().type)
            // Read updates skip the listeners entirely and the batcher gets the chat and message
            // id, so an edit with read true, chat A and id 7 becomes add(A, 7).
            if (messageEdit.read) {
                repository.readReceiptBatcher.add(messageEdit.chat, messageEdit.id)
            } else {
                for (listener in repository.listeners) {
                    listener.get()?.onMessageEdited(messageEdit)
                }
            }
        }
    }
}
