package app.data.remote

internal class RateChatCoroutine(
    private val repository: RemoteRepository,
    private val chatId: Int,
    private val rating: Int
) : suspend () -> Any? {

    /**
     * The raw service result is returned uncast, so callers get whatever updateChat yields.
     */
    override suspend fun invoke(): Any? {
        val service = repository.apiDevice
        val params = hashMapOf<String, Int>("rating" to rating)
        return service.updateChat(
            chatId, params
        )
    }
}
