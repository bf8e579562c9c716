package app.socket.listeners

import app.util.logging.log
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.new_api.SSettings
import io.socket.emitter.Emitter

/**
 * Relays a settings-update message to listeners as an SSettings, through onSettingsChanged rather
 * than onSettingsUpdated (which SettingsHandler calls).
 */
class SettingsUpdateHandler(
    private val owner: SocketRepository,
    private val eventName: String,
    keyToFind: String?,
    private val repository: SocketRepository
) : Emitter.Listener {

    // The key given to the constructor is not kept, so messages are never filtered by key.
    private val keyToFind: String? = null

    /**
     * With no key this returns the message unchanged; with a key, it returns null (dropping the
     * message) when the JSON object lacks that key.
     */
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
        val message = args[0].toString()
        "HCSocketRepository".log("$eventName: $message")
        // If Gson fails to parse the message it throws before any listener is called.
        processString(message)?.let { str ->
            val user = owner.gson.fromJson<SSettings>(str, SettingsUpdateType().type)
            repository.listeners.forEach {
                // Listeners whose get() returns null are skipped.
                it.get()?.onSettingsChanged(user)
            }
        }
    }

    private class SettingsUpdateType : TypeToken<SSettings>()
}
