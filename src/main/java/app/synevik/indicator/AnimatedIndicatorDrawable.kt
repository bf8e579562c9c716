/*
 * Base for drawables that draw a loading indicator driven by ValueAnimators. Subclasses supply
 * createAnimators and drawIndicator. start builds the animators once, attaches any update listener
 * registered for each one and starts them. stop ends them and strips their listeners but keeps the
 * list, so a later start restarts the same animators with listeners re-added from the map.
 */
package app.synevik.indicator

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

abstract class AnimatedIndicatorDrawable : Drawable(), Animatable {

    /**
     * Kept across stop so start can reattach each listener; keyed by animator, so registering
     * twice for one animator replaces the first listener.
     */
    private val updateListeners = hashMapOf<ValueAnimator, ValueAnimator.AnimatorUpdateListener>()
    private var alpha = 0xFF

    val paint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private var animators: ArrayList<ValueAnimator>? = null
    /**
     * Holds the Rect passed to onBoundsChange; until then it is the shared empty Rect, so width
     * and height read 0.
     */
    private var bounds: Rect = EMPTY_BOUNDS
    private var started = false

    override fun draw(canvas: Canvas) {
        drawIndicator(canvas, paint)
    }

    val height: Int
        get() = bounds.height()

    val width: Int
        get() = bounds.width()

    override fun getAlpha(): Int {
        return alpha
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun isRunning(): Boolean {
        // Only the first animator decides; animators must already be created.
        for (animator in animators!!) {
            return animator.isRunning
        }
        return false
    }

    fun registerUpdateListener(valueAnimator: ValueAnimator, updateListener: ValueAnimator.AnimatorUpdateListener) {
        updateListeners[valueAnimator] = updateListener
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { }

    override fun start() {
        // createAnimators is called on the first start only; later starts reuse the same list.
        if (!started) {
            animators = createAnimators()
            started = true
        }

        val animators = animators ?: return

        // Only the first animator is checked; if it is already started, the whole call is skipped.
        if (animators.firstOrNull()?.isStarted == true) {
            return
        }

        val count = animators.size
        for (i in 0 until count) {
            val animator = animators[i]
            val updateListener = updateListeners[animator]
            if (updateListener != null) {
                animator.addUpdateListener(updateListener)
            }
            animator.start()
        }
        // Requests a redraw so the first frame gets drawn.
        invalidateSelf()
    }

    override fun stop() {
        val animators = this.animators
        if (animators != null) {
            for (animator in animators) {
                if (animator.isStarted) {
                    animator.removeAllUpdateListeners()
                    animator.end()
                }
            }
        }
    }

    abstract fun drawIndicator(canvas: Canvas, paint: Paint)
    abstract fun createAnimators(): ArrayList<ValueAnimator>

    companion object {
        private val EMPTY_BOUNDS = Rect()
    }
}
