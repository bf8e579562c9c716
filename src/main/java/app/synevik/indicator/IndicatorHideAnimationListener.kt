/*
 * Keeps the indicator view's animation flags in step with its hide animation: animatingHide is
 * true only while it runs, and both flags are cleared when it ends.
 */
package app.synevik.indicator

import android.view.animation.Animation
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

class IndicatorHideAnimationListener(private val indicatorView: AVLoadingIndicatorView) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation) {
        this.indicatorView.animatingHide = false
        this.indicatorView.animatingShow = false
    }

    override fun onAnimationStart(animation: Animation?) {
        this.indicatorView.animatingHide = true
        this.indicatorView.animatingShow = false
    }
}
