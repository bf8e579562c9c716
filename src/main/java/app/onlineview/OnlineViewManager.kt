/*
 * Keeps the indicator views of one container, keyed by integer, along with the colour resource ids
 * that new indicators are built with.
 */
package app.onlineview

import android.util.SparseArray
import android.widget.FrameLayout
import com.synevik.library.R.color as Colors
import com.synevik.library.utils.views.toolbar.avatar_view.HCOnlineView

class OnlineViewManager(val container: FrameLayout) {
    val context = container.context
    var primaryColor = Colors.hc_color_white
    var backgroundColor = Colors.hc_color_online_bg
    var borderColor = Colors.hc_color_white
    val onlineViews = SparseArray<HCOnlineView>()
    var animationEnabled = true
    fun setViewOnline(online: Boolean, key: Int) {
        // Unknown keys are ignored. The animation flag is read once before locking on the view,
        // and applyVisibility runs only when animation is enabled.
        onlineViews.get(key)?.apply {
            val animate = animationEnabled
            synchronized(this) {
                visible = online
                if (animate){
                    applyVisibility()
                }
            }

        }
    }
}
