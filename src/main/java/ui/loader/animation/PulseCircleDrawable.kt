/*
 * Draws one circle that grows from nothing to full size about the center while fading from opaque
 * to transparent, repeating every second. Two linear animators write scale and alpha2 and
 * invalidate the drawable, and drawIndicator applies those values to the canvas and paint.
 * Subclasses can reuse the drawing and supply their own animators.
 */
package ui.loader.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import app.synevik.indicator.AnimatedIndicatorDrawable

open class PulseCircleDrawable(val inset: Float) : AnimatedIndicatorDrawable() {
    var scale = 1f
    var alpha2 = 0xFF

    override fun drawIndicator(canvas: Canvas, paint: Paint) {
        paint.alpha = alpha2
        // With inset 4 and width 40, the radius is 20 - 4 = 16 before scaling, so at scale 0.25
        // the circle is drawn with radius 4; for an odd width, width / 2 truncates.
        canvas.scale(scale, scale, width / 2.0f, height / 2.0f)
        paint.alpha = alpha2
        canvas.drawCircle(width / 2.0f, height / 2.0f, (width / 2 - inset), paint)
    }

    override fun createAnimators(): ArrayList<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()
        val scaleAnim = ValueAnimator.ofFloat(0f, 1f)
        scaleAnim.interpolator = LinearInterpolator()
        scaleAnim.duration = 1000
        scaleAnim.repeatCount = ObjectAnimator.INFINITE
        registerUpdateListener(scaleAnim, ValueAnimator.AnimatorUpdateListener {
            scale = it.animatedValue as Float
            invalidateSelf()
        })
        val alphasAnim = ValueAnimator.ofInt(0xFF, 0x00)
        alphasAnim.interpolator = LinearInterpolator()
        alphasAnim.duration = 1000
        alphasAnim.repeatCount = ObjectAnimator.INFINITE
        registerUpdateListener(alphasAnim, ValueAnimator.AnimatorUpdateListener {
            alpha2 = it.animatedValue as Int
            invalidateSelf()
        })

        animators.add(scaleAnim)
        animators.add(alphasAnim)
        return animators
    }
}
