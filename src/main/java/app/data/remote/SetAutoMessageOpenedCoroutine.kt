/*
 * Each invoke passes messageId to apiDevice's markAutoMessageOpened and returns its result uncast
 * as Any?.
 */
package app.data.remote

internal class SetAutoMessageOpenedCoroutine(
    private val repository: RemoteRepository,
    private val messageId: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val service = repository.apiDevice
        return service.markAutoMessageOpened(messageId)
    }
}
