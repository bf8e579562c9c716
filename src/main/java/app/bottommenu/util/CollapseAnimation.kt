/*
 * Shrinks a view's height linearly from targetHeight to zero over the animation, requesting a new
 * layout on each frame, and hides the view on the final frame.
 */
package app.bottommenu.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * View collapse animation.
 */
internal class CollapseAnimation(
  private val view: View,
  private val targetHeight: Int,
) : Animation() {

  override fun willChangeBounds(): Boolean {
    return true
  }

  override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
    if (interpolatedTime == 1f) {
      view.visibility = View.GONE
    } else {
      // With targetHeight 200 at interpolatedTime 0.25, height becomes 200 - 50 = 150.
      val newHeight = targetHeight - (targetHeight * interpolatedTime).toInt()
      view.layoutParams.height = newHeight
      view.requestLayout()
    }
  }
}
