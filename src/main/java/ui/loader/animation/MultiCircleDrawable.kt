/*
 * Draws three concentric circles that each grow from nothing to full size while fading out,
 * restarting every second. Each circle has its own scale and alpha animator pair, which writes
 * into the shared arrays and invalidates the drawable. drawIndicator reads those arrays on every
 * frame, and start delays of 0, 200 and 400 ms stagger the circles into ripples.
 */
package ui.loader.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import app.synevik.indicator.AnimatedIndicatorDrawable

class MultiCircleDrawable(val inset: Float) : AnimatedIndicatorDrawable() {
    var scales = floatArrayOf(1f, 1f, 1f)
    var alphas = intArrayOf(0xFF, 0xFF, 0xFF)

    override fun drawIndicator(canvas: Canvas, paint: Paint) {
        for (i in 0..2) {
            paint.alpha = alphas[i]
            canvas.save()
            // Scaling about the center keeps each circle centered; before scaling, the radius is
            // half the width minus inset.
            canvas.scale(scales[i], scales[i], width / 2.0f, height / 2.0f)
            canvas.drawCircle(width / 2.0f, height / 2.0f, (width / 2 - inset), paint)
            canvas.restore()
        }
    }

    override fun createAnimators(): ArrayList<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()
        val delays = longArrayOf(0, 200, 400)
        for (i in 0..2) {
            val scaleAnim = ValueAnimator.ofFloat(0f, 1f)
            scaleAnim.interpolator = LinearInterpolator()
            scaleAnim.duration = 1000
            scaleAnim.repeatCount = ObjectAnimator.INFINITE
            registerUpdateListener(scaleAnim, ValueAnimator.AnimatorUpdateListener { animator ->
                scales[i] = animator.animatedValue as Float
                invalidateSelf()
            })
            scaleAnim.startDelay = delays[i]

            // Fades opposite to the growth: halfway through a cycle the scale is 0.5 and the alpha
            // is 127.
            val alphasAnim = ValueAnimator.ofInt(0xFF, 0x00)
            alphasAnim.interpolator = LinearInterpolator()
            alphasAnim.duration = 1000
            alphasAnim.repeatCount = ObjectAnimator.INFINITE
            registerUpdateListener(alphasAnim, ValueAnimator.AnimatorUpdateListener { animator ->
                alphas[i] = animator.animatedValue as Int
                invalidateSelf()
            })
            alphasAnim.startDelay = delays[i]
            animators.add(scaleAnim)
            animators.add(alphasAnim)
        }
        return animators
    }
}
