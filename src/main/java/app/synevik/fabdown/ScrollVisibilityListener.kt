/*
 * Turns RecyclerView scroll deltas into show/hide callbacks: dy is summed until it passes
 * threshold in either direction, then the sum is reset.
 */
package app.synevik.fabdown

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollVisibilityListener(
    private val threshold: Float,
    private val callback: ((isShown: Boolean) -> Unit)?
) : RecyclerView.OnScrollListener() {
    private var accumulatedDy = 0f

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Throws if the layout manager is not a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        when {
            // When findFirstCompletelyVisibleItemPosition() returns 0 the callback gets false and accumulatedDy is left unchanged.
            layoutManager.findFirstCompletelyVisibleItemPosition() == 0 -> callback?.invoke(false)
            dy > 0 -> {
                // The sum is not cleared on a direction change: with threshold 50, dy 40 then -10
                // leaves 30, and a later dy 30 gives 60, which fires true.
                accumulatedDy += dy
                if (accumulatedDy > threshold) {
                    accumulatedDy = 0f
                    callback?.invoke(true)
                }
            }
            else -> {
                accumulatedDy += dy
                if (accumulatedDy < -threshold) {
                    callback?.invoke(false)
                    accumulatedDy = 0f
                }
            }
        }
    }
}
