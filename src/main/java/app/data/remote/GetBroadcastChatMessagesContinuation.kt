/*
 * Passes a broadcast chat id and its options map unchanged to the device API.
 */
package app.data.remote

import app.data.remote.RemoteRepository
import java.util.HashMap

suspend fun RemoteRepository.getBroadcastChatMessages(
    id: Int,
    options: HashMap<String, Any>
) =
    apiDevice.getBroadcastMessages(id, options)
