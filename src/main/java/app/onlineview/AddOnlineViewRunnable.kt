/*
 * Builds one online indicator, colours it from the manager's colour resource ids, places it near
 * the top-right of a parent view, then registers it under its key and adds it to the container.
 * The colours are resource ids resolved here through ContextCompat, so changing them on the
 * manager affects only indicators built afterwards. When no parent view is given, the indicator is
 * still registered and added, but no layout params are set here.
 */
package app.onlineview

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.resources.dimen2.Dimens
import common.util.DialogUtils
import com.synevik.library.utils.views.toolbar.avatar_view.HCOnlineView

internal class AddOnlineViewRunnable(val manager: OnlineViewManager,
                                 val parentView: View?,
                                 val key: Int): Runnable {


    override fun run() {
        val onlineView = HCOnlineView(manager.context)
        onlineView.id = View.generateViewId()
        onlineView.tag = "HCOnliner"
        onlineView.borderColor = ContextCompat.getColor(
            onlineView.context,
            manager.primaryColor
        )
        onlineView.onlineColor = ContextCompat.getColor(
            onlineView.context,
            manager.borderColor
        )
        onlineView.backgroundColor = ContextCompat.getColor(
            onlineView.context,
            manager.backgroundColor
        )
        onlineView.invalidate()

        if (parentView != null) {
            // Requires the parent's params to be MarginLayoutParams; any other type throws
            // ClassCastException.
            val parentParams: ViewGroup.MarginLayoutParams =
                parentView.layoutParams as ViewGroup.MarginLayoutParams
            val defaultSize =
                DialogUtils.dimenToPx(
            onlineView.context,
            Dimens.hc_onliner_size
        )
            val onlineViewParams = FrameLayout.LayoutParams(
                defaultSize,
                defaultSize,
                Gravity.TOP
            )
            // Shift the indicator towards the right side of the parent view
            val margin1  = (parentView.measuredWidth * 3.2/5).toInt()
            onlineViewParams.setMargins(
                parentParams.leftMargin + margin1,
                DialogUtils.dpToPx(onlineView.context, 0),
                0,
                0
            )
            onlineView.layoutParams = onlineViewParams
        } else {
            Log.w(OnlineViewManager::class.java.simpleName, "parentView is null")
        }
        manager.onlineViews.put(key, onlineView)
        manager.container.addView(onlineView)

    }
}
