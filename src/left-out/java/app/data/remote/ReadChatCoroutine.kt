package app.data.remote

import z.c0_2

/**
 * Marks the chat as read when [isRead] is set, otherwise as unread.
 */
internal class ReadChatCoroutine(
    private val repository: RemoteRepository,
    private val isRead: Boolean,
    private val chatId: Int
) : suspend () -> c0_2 {

    /**
     * Each branch casts the service result to c0_2, so a call that yields another type throws
     * ClassCastException.
     */
    override suspend fun invoke(): c0_2 {
        return if (isRead) {
            val service: DeviceApi = repository.deviceApi
            service.markChatAsRead(chatId) as c0_2
        } else {
            val service: DeviceApi = repository.deviceApi
            service.markChatAsUnread(chatId) as c0_2
        }
    }
}
