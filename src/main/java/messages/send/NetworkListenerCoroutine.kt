package messages.send

import kotlinx.coroutines.delay

/**
 * Calls [f] after [wait] ms; if [delay] is positive, keeps calling it every [delay] ms.
 */
suspend inline fun startNetworkListener(wait: Long, delay: Long, crossinline f: () -> Unit) {
    // Waits first, then runs f once or forever; the loop ends only when the coroutine is
    // cancelled.
    delay(wait)
    when {
        delay > 0 -> {
            while (true) {
                f()
                kotlinx.coroutines.delay(delay)
            }
        }
        else -> {
            f()
        }
    }
}
