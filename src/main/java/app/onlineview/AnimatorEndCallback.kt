/*
 * Runs an optional callback when an animation ends or is cancelled. Start and repeat are ignored,
 * and a null callback does nothing.
 */
package app.onlineview

import android.animation.Animator

internal class AnimatorEndCallback(val callback : (() -> Unit)? ) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        callback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
        callback?.invoke()
    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
