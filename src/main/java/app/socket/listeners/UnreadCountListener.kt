/*
 * A socket.io listener for one event. It logs the raw payload, parses the first argument with the
 * repository's Gson, and hands the count to every listener registered on owner.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import io.socket.emitter.Emitter

/**
 * Passes the customer's unread chats count to each registered SocketListener.
 */
internal class UnreadCountListener(
        private val repository: SocketRepository,
        private val eventName: String,
        private val owner: SocketRepository
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        // With no arguments it only logs and returns.
        if (args.isNullOrEmpty()) {
            Log.i(TAG, "$eventName: can't retrieve message")
            return
        }
        val message = args[0].toString()
        Log.i(TAG, "$eventName: $message")
        val token = object : TypeToken<SUnreadChatsCount>() {}
        val count = repository.gson.fromJson<SUnreadChatsCount>(message, token.type)
        // References that return null are skipped.
        owner.listeners.forEach { it.get()?.onUnreadChatsCountChanged(count) }
    }
}
