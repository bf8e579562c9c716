/*
 * Adapts a Retrofit callback so the call's outcome completes a CompletableDeferred, either with
 * the decoded body or with an exception.
 */
package app.net.continuation

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class CallContinuationCallback<T>(val continuation: CompletableDeferred<T>)
    : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Only a 2xx response with a non-null body yields a value. An empty body fails with
        // NullPointerException, and any other status fails with HttpException carrying the
        // response.
        if(response.isSuccessful)
            response.body()?.let { continuation.complete(it) }
                ?: continuation.completeExceptionally(NullPointerException("Response body was null"))
        else
            continuation.completeExceptionally(HttpException(response))
    }

    override fun onFailure(call: Call<T>, e: Throwable) {
        continuation.completeExceptionally(e)
    }

}
