/*
 * Grows a view's height from zero toward targetHeight, requesting a new layout each frame, and
 * sets endHeight on the final frame.
 */
package app.bottommenu.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * View resize animation.
 */
internal class ResizeAnimation(
  private val view: View,
  private val endHeight: Int,
  private val targetHeight: Int,
) : Animation() {

  override fun willChangeBounds(): Boolean {
    return true
  }

  override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
    // For example, targetHeight 300 at time 0.5 gives 150; only the last frame uses endHeight.
    view.layoutParams.height = if (interpolatedTime == 1f) {
      endHeight
    } else {
      (targetHeight * interpolatedTime).toInt()
    }
    view.requestLayout()
  }
}
