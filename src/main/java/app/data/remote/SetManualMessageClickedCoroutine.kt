/*
 * Each invoke passes messageId to apiDevice's markManualMessageClicked and returns its result
 * uncast as Any?.
 */
package app.data.remote

internal class SetManualMessageClickedCoroutine(
    private val repository: RemoteRepository,
    private val messageId: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val service = repository.apiDevice
        return service.markManualMessageClicked(messageId)
    }
}
