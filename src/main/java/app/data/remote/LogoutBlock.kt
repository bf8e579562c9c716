/*
 * Callable wrapper that logs the device out through the device API.
 */
package app.data.remote

internal class LogoutBlock(private val repository: RemoteRepository) {
    suspend operator fun invoke() = repository.apiDevice.logout()
}
