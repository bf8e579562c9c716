/*
 * Posts creation of an indicator for the given view, keyed by its position, to the container of
 * the agents view's manager, so the creation runs later on the UI thread.
 */
package app.onlineview

import android.view.View
import com.synevik.library.utils.views.toolbar.HCAgentsView

internal class ShowOnlineViewAction(val view : View,
                                  val agentsView: HCAgentsView,
                                  val position : Int) : (() -> Unit) {

    override fun invoke() {
        agentsView.onlineController
            .apply {
                container.post(AddOnlineViewRunnable(this, view, position))
            }
    }

}
