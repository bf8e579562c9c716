/*
 * Runnable that finishes a delayed hide: it clears hidePending, sets startTime to -1 and sets the
 * view GONE.
 */
package app.synevik.indicator

import android.view.View
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

class IndicatorHideRunnable(private val indicatorView: AVLoadingIndicatorView) : Runnable {

    override fun run() {
        this.indicatorView.hidePending = false
        this.indicatorView.startTime = -1L
        this.indicatorView.visibility = View.GONE
    }
}
