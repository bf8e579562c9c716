/*
 * Completion handler that cancels the Retrofit call only when the watched deferred reports it was
 * cancelled; any other completion leaves the call alone.
 */
package app.net.continuation

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call

internal class CancelCallOnCancellationAlt(val continuation: CompletableDeferred<*>,
                                    val call: Call<*>)
    : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        if (continuation.isCancelled) {
            call.cancel()
        }
    }

}
