/*
 * Listens to one socket event only to record it: the first argument goes to the debug log under
 * the event name and is then run through Gson as an untyped value. Unlike the other handlers it
 * holds no repository and notifies no listener.
 */
package app.socket.listeners

import android.util.Log
import com.google.gson.JsonParser.parseString
import com.google.gson.reflect.TypeToken
import io.socket.emitter.Emitter

class MessageLogHandler(
    private val gson: SocketRepository,
    private val event: String,
    keyToFind: String?
) : Emitter.Listener {

    // The key given to the constructor is ignored, so the payload is never filtered by key.
    private val keyToFind: String? = null

    companion object {
        /**
         * With Any as the target, Gson builds maps, lists, strings, numbers or booleans to match
         * the JSON.
         */
        private class AnyMessageType : TypeToken<Any>()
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
            // The parsed value is not used.
            gson.gson.fromJson<Any>(parsedMessage, AnyMessageType().type)
        }
    }
}
