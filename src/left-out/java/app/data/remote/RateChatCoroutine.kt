package app.data.remote

internal class RateChatCoroutine(
    private val repository: RemoteRepository,
    private val chatId: Int,
    private val rating: Int
) : suspend () -> Any? {

    /**
     * The raw service result is returned uncast, so callers get whatever rateChat yields.
     */
    override suspend fun invoke(): Any? {
        val service = repository.deviceApi
        val params = hashMapOf<String, Int>("rating" to rating)
        return service.rateChat(
            chatId, params
        )
    }
}
