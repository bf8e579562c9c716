/*
 * Reports a user-status socket event to the repository's listeners: it decodes the same
 * SUserChanged model as the user-changed handlers but calls onUserOnlineChanged instead, after
 * logging the raw first argument.
 */
package app.socket.listeners

import app.util.logging.log
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import io.socket.emitter.Emitter

class UserStatusHandler(
    private val owner: SocketRepository,
    private val eventName: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is not kept, so messages are never filtered by key.
    private val keyToFind: String? = null

    private fun processString(str: String): String? = if (keyToFind != null) {
        val json = JsonParser.parseString(str).asJsonObject
        if (json.has(keyToFind)) {
            json.toString()
        } else null
    } else str

    override fun call(vararg args: Any) {
        // An argument-less event ends with a log line and no decoding.
        if (args.isEmpty()) {
            "HCSocketRepository".log("$eventName: can't retrieve message")
            return
        }
        val message = args[0].toString()
        "HCSocketRepository".log("$eventName: $message")
        processString(message)?.let { str ->
            val user = owner.gson.fromJson<SUserChanged>(str, UserStatusType().type)
            repository.listeners.forEach {
                it.get()?.onUserOnlineChanged(user)
            }
        }
    }

    /**
     * TypeToken subclass giving fromJson the SUserChanged type; a fresh one is built for each
     * message.
     */
    private class UserStatusType : TypeToken<SUserChanged>()
}
