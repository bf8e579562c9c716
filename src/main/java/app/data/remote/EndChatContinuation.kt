/*
 * Asks the device API to update a chat, setting its status to 5.
 */
package app.data.remote

import app.data.remote.RemoteRepository

suspend fun RemoteRepository.endChat(id: Int) =
    apiDevice.updateChat(id, HashMap<String, Any>().apply {
        put("status", 5)
    })
