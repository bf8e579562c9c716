package app.net.continuation

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call

// Cancels the underlying call once the deferred result has been cancelled
internal class CancelCallOnCancellation(val continuation: CompletableDeferred<*>,
                                    val call: Call<*>)
    : (Throwable?) -> Unit {

    /**
     * Runs whenever the deferred completes. Only cancellation cancels the call, not success or
     * failure.
     */
    override fun invoke(throwable: Throwable?) {
        if (continuation.isCancelled) {
            call.cancel()
        }
    }

}
