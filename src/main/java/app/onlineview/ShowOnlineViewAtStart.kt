/*
 * Posts creation of an indicator for the given view to the manager's container, always registering
 * it under the fixed key 3.
 */
package app.onlineview

import android.view.View
import com.synevik.library.utils.views.toolbar.HCAgentsView

internal class ShowOnlineViewAtStart(val view : View,
                                     val agentsView: HCAgentsView) : (() -> Unit) {

    override fun invoke() {
        val onlineViewManager =  agentsView.onlineController

        onlineViewManager.container
            .post(AddOnlineViewRunnable(onlineViewManager, view, 3))
    }

}
