/*
 * Adapts a plain callback to an animation listener, running it only when the animation ends and
 * ignoring start and repeat.
 */
package app.bottommenu.util

import android.view.animation.Animation

internal class AnimationEndCallback(
  private val callback: () -> Unit,
) : Animation.AnimationListener {

  override fun onAnimationRepeat(animation: Animation?) = Unit

  override fun onAnimationEnd(animation: Animation?) {
    callback()
  }

  override fun onAnimationStart(animation: Animation?) = Unit
}
