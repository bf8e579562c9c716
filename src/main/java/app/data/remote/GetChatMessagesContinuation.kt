package app.data.remote

import app.data.remote.RemoteRepository
import java.util.HashMap

/**
 * options is passed to getChatMessages unchanged along with the id.
 */
suspend fun RemoteRepository.getChatMessages(
    id: Int,
    options: HashMap<String, Any>
) =
    apiDevice.getChatMessages(id, options)
