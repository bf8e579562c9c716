/*
 * Draws the pulse circle as a ring whose stroke width equals the inset. It reuses the parent's
 * drawing but has its own animators, in which the ring grows while fading in from transparent to
 * opaque instead of fading out.
 */
package ui.loader.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator

class StrokeCircleDrawable(inset: Float) : PulseCircleDrawable(inset) {

    override fun drawIndicator(canvas: Canvas, paint: Paint) {
        // Style and stroke width are set on the passed paint on every frame before the parent
        // draws, so the circle is outlined rather than filled.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = inset
        super.drawIndicator(canvas, paint)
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
        val alphasAnim = ValueAnimator.ofInt(0x00, 0xFF)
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
