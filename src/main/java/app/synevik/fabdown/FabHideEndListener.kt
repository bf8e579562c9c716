/*
 * Animator listener for the FAB hide animation that uses fabView.isExpanded as an in-progress
 * flag: true on start, false on end or cancel.
 */
package app.synevik.fabdown

import android.animation.Animator
import com.synevik.library.utils.views.fab_down.FabDownView

class FabHideEndListener(
    private val fabView: FabDownView,
    private val endAction: Function0<Unit>?
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) { }

    override fun onAnimationEnd(animation: Animator?) {
        // Only a normal end runs endAction; a cancel skips it.
        endAction?.invoke()
        fabView.isExpanded = false
    }

    override fun onAnimationCancel(animation: Animator?) {
        fabView.isExpanded = false
    }

    override fun onAnimationStart(animation: Animator?) {
        fabView.isExpanded = true
    }
}
