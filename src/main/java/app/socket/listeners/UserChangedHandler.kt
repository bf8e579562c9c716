/*
 * Relays a user-changed socket event: the first argument is logged with the event name, decoded
 * into SUserChanged by the owner's Gson and passed to onUserChanged on each listener in the
 * repository.
 */
package app.socket.listeners

import app.util.logging.log
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import io.socket.emitter.Emitter

class UserChangedHandler(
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
        if (args.isEmpty()) {
            "HCSocketRepository".log("$eventName: can't retrieve message")
            return
        }
        // Only the first argument is used; its toString gives the text that is logged and decoded.
        val message = args[0].toString()
        "HCSocketRepository".log("$eventName: $message")
        processString(message)?.let { str ->
            val user = owner.gson.fromJson<SUserChanged>(str, UserChangedType().type)
            repository.listeners.forEach {
                it.get()?.onUserChanged(user)
            }
        }
    }

    /**
     * Subclassing TypeToken keeps SUserChanged as a runtime Type for fromJson.
     */
    private class UserChangedType : TypeToken<SUserChanged>()
}
