/*
 * Publishes a progress update from a ListenableWorker carrying progress, the file name and the
 * chat id. It then suspends until the returned future finishes. On failure it rethrows the cause
 * of the ExecutionException rather than the wrapper.
 */
package upload.progress

import androidx.work.Data
import androidx.work.ListenableWorker
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ProgressUpdateCoroutine(
    private val worker: ListenableWorker,
    private val file: File,
    private val chatId: Int,
    private val progress: Float,
) {

    suspend operator fun invoke() {
        val data = Data.Builder()
            .put("progress", progress)
            .put("fileName", file.name)
            .put("chatId", chatId)
            .build()

        val future: ListenableFuture<Void> = worker.setProgressAsync(data)

        // An already finished future is read straight away without suspending; a cancelled one
        // throws its CancellationException out of get.
        if (future.isDone) {
            try {
                future.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        } else {
            // The listener runs on the thread that completes the future, because the executor
            // calls run directly. A cancelled future cancels this coroutine.
            suspendCancellableCoroutine<Unit> { cont ->
                future.addListener({
                    try {
                        future.get()
                        cont.resume(Unit)
                    } catch (e: ExecutionException) {
                        cont.resumeWithException(e.cause ?: e)
                    } catch (e: CancellationException) {
                        cont.cancel(e)
                    }
                }, Executor { it.run() })
            }
        }
    }
}
