// Stand-in for PhotoView (com.github.chrisbanes, not served by any registry here): an image view that zooms with a pinch
// (1x to 3x) or a double tap, pans while zoomed, and still reports single taps as clicks.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scaleX * detector.scaleFactor)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Toggles between 1x and 2x about the view's centre, whereas the real PhotoView steps
            // through 1x, 1.75x and 3x about the tapped point.
            zoomTo(if (scaleX > 1f) 1f else 2f)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            translationX = (translationX - distanceX).coerceIn(-maxShift(width), maxShift(width))
            translationY = (translationY - distanceY).coerceIn(-maxShift(height), maxShift(height))
            return true
        }
    })

    private fun maxShift(size: Int) = size * (scaleX - 1f) / 2f

    /**
     * Scales and moves the whole view, not the image inside it as the real PhotoView does with its
     * image matrix.
     */
    private fun zoomTo(scale: Float) {
        scaleX = scale.coerceIn(1f, 3f)
        scaleY = scaleX
        translationX = translationX.coerceIn(-maxShift(width), maxShift(width))
        translationY = translationY.coerceIn(-maxShift(height), maxShift(height))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Measured in the parent's coordinates, which stay put while this view scales and moves.
        val inParent = MotionEvent.obtain(event).apply { transform(matrix) }
        scaleDetector.onTouchEvent(inParent)
        gestureDetector.onTouchEvent(inParent)
        inParent.recycle()
        return true
    }
}
