/*
 * Wraps the product API's application fetch for one app id.
 */
package app.data.remote

internal class LoadApplicationBlock(
    private val repository: RemoteRepository,
    private val appId: Int,
) {
    suspend operator fun invoke() = repository.apiProduct.getApplication(appId)
}
