package app.data.remote

import app.network.api2.RemoteApi
import retrofit2.Response

/**
 * Marks the chat as read when [isRead] is set, otherwise as unread.
 */
internal class ReadChatCoroutine(
    private val repository: RemoteRepository,
    private val isRead: Boolean,
    private val chatId: Int
) : suspend () -> Response<*> {

    /**
     * Each branch casts the service result to Response, so a call that yields another type throws
     * ClassCastException.
     */
    override suspend fun invoke(): Response<*> {
        return if (isRead) {
            val service: RemoteApi = repository.apiDevice
            service.markChatRead(chatId) as Response<*>
        } else {
            val service: RemoteApi = repository.apiDevice
            service.updateChat(chatId, mapOf("read" to false)) as Response<*>
        }
    }
}
