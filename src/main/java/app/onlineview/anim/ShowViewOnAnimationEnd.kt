/*
 * Makes the indicator visible once its animator finishes. Android also calls onAnimationEnd after
 * a cancel, so a cancelled animation shows the indicator too.
 */
package app.onlineview.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.synevik.library.utils.views.toolbar.avatar_view.HCOnlineView

internal class ShowViewOnAnimationEnd(val onlineView: HCOnlineView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        onlineView.visibility = View.VISIBLE
    }
}
