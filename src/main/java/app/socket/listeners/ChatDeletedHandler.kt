/*
 * Turns a chat-deleted socket event into an NChatData object and passes it to onChatDeleted on
 * every live listener of the owner repository. The raw first argument is logged, optionally
 * screened for a required JSON field, and then decoded with the repository's Gson.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import io.socket.emitter.Emitter

internal class ChatDeletedHandler(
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
        // SocketRepository builds this handler without a key, so this check is skipped there. With
        // a key, a payload lacking that field drops the event, and one that has it is forwarded
        // whole.
        key?.let {
            val json = JsonParser.parseString(message).asJsonObject
            if (json.has(key)) {
                message = json.toString()
            } else {
                message = null
            }
        }
        message?.let {
            val token = object : TypeToken<NChatData>() {

            }
            val chatData = repository.gson.fromJson<NChatData>(message, token.type)
            // Listeners that were garbage collected return null from get() and are skipped.
            owner.listeners.forEach {
                val listener = it.get()
                listener?.onChatDeleted(chatData)
            }
        }
    }
}
