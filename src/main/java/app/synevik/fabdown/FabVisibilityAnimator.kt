/*
 * Slides a FAB in or out by animating translationY between its height and 0 over 175 ms. The
 * visibility change is made by the end listener once the slide finishes.
 */
package app.synevik.fabdown

import android.animation.ObjectAnimator
import app.bottommenu.util.ViewUtils
import com.synevik.library.utils.views.fab_down.FabDownView

class FabVisibilityAnimator(
    private val fabView: FabDownView
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            // Skip if the FAB is already visible or a show or hide animation is running, since the
            // listeners keep isExpanded true for the whole animation.
            if (ViewUtils.isVisible(fabView) || fabView.isExpanded) return
            ViewUtils.prepareForShow(fabView)
            val showAction = FabShowAction(fabView)
            val valueAnimator = ObjectAnimator.ofFloat(fabView, "translationY", fabView.height.toFloat(), 0f)
            valueAnimator.run {
                duration = 175L
                addListener(FabShowEndListener(fabView, showAction))
                start()
            }
        } else {
            // Same guard for hiding: nothing to do when the FAB is already hidden or
            // mid-animation.
            if (!ViewUtils.isVisible(fabView) || fabView.isExpanded) return
            val hideAction = FabHideAction(fabView)
            val valueAnimator = ObjectAnimator.ofFloat(fabView, "translationY", 0f, fabView.height.toFloat())
            valueAnimator.run {
                duration = 175L
                addListener(FabHideEndListener(fabView, hideAction))
                start()
            }
        }
    }
}
