/*
 * Completes a deferred with the whole Retrofit Response, so callers receive error statuses as
 * values. Only failures reported through onFailure complete it exceptionally.
 */
package app.net.continuation

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResponseContinuationCallback<T>(val continuation: CompletableDeferred<Response<T>>)
    : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        continuation.complete(response)
    }

    override fun onFailure(call: Call<T>, e: Throwable) {
        continuation.completeExceptionally(e)
    }

}
