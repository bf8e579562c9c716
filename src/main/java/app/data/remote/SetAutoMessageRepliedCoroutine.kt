/*
 * Each invoke passes id to apiDevice's markAutoMessageReplied and returns its result uncast as
 * Any?.
 */
package app.data.remote

internal class SetAutoMessageRepliedCoroutine(
    private val repository: RemoteRepository,
    private val id: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val service = repository.apiDevice
        return service.markAutoMessageReplied(id)
    }
}
