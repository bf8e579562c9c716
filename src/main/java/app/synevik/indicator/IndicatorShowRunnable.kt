/*
 * Runnable that finishes a delayed show.
 */
package app.synevik.indicator

import android.view.View
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

class IndicatorShowRunnable(private val indicatorView: AVLoadingIndicatorView) : Runnable {

    override fun run() {
        this.indicatorView.showPending = false
        // A hide requested in the meantime cancels the show; otherwise the show time is recorded
        // and the view is made VISIBLE.
        if (!this.indicatorView.hideRequested) {
            this.indicatorView.startTime = System.currentTimeMillis()
            this.indicatorView.visibility = View.VISIBLE
        }
    }
}
