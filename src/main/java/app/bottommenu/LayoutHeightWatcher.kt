/*
 * Registered on a ViewTreeObserver, it turns layout passes into calls only when the watched view's
 * height has changed.
 */
package app.bottommenu

import android.view.View
import android.view.ViewTreeObserver

/**
 * Passes the watched view's height to [action] after each layout pass that changes it.
 */
class LayoutHeightWatcher : ViewTreeObserver.OnGlobalLayoutListener {
    var view: View? = null
    var action: ((Int) -> Unit)? = null
    /**
     * -1 matches no real height, so the first pass with a view set always reports.
     */
    private var height = -1

    override fun onGlobalLayout() {
        val newHeight = view?.height ?: return
        if (newHeight != height) {
            height = newHeight
            action?.invoke(newHeight)
        }
    }
}
