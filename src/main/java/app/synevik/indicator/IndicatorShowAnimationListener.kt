/*
 * Counterpart of the hide listener for the show animation: animatingShow is true only while it
 * runs, animatingHide is forced false, and an end clears both.
 */
package app.synevik.indicator

import android.view.animation.Animation
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

class IndicatorShowAnimationListener(private val indicatorView: AVLoadingIndicatorView) :
    Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation) {
        this.indicatorView.animatingHide = false
        this.indicatorView.animatingShow = false
    }

    override fun onAnimationStart(animation: Animation?) {
        this.indicatorView.animatingHide = false
        this.indicatorView.animatingShow = true
    }
}
