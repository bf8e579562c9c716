/*
 * Drags its child along one axis with a ViewDragHelper and decides on release whether to leave or
 * settle back. onInterceptTouchEvent first lets SwipeBackTouchListener update the touch fields and
 * enablePullToBack, and then intercepts only if the helper wants the gesture and pulling back is
 * still on. After that, onTouchEvent feeds the helper, each move reports the drag fraction to the
 * listener, and a settle animation is advanced frame by frame from computeScroll.
 */
package com.synevik.library.utils.views.swipe_back

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import app.swipeback.SwipeBackTouchListener
import kotlin.math.abs

/**
 * Lets its content be dragged away in one direction; a drag past a quarter of the screen goes back
 * from the activity, a shorter one springs back.
 */
class SwipeBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class DragDirectMode {
        VERTICAL,
        HORIZONTAL
    }

    interface OnSwipeBackListener {
        /**
         * How far the content is dragged, from 0 (in place) to 1 (a whole screen).
         */
        fun onViewPositionChanged(fraction: Float) {}
    }

    private var dragDirectMode = DragDirectMode.VERTICAL
    private var listener: OnSwipeBackListener? = null

    // The last touch position and step, kept by SwipeBackTouchListener; a step across the drag
    // direction turns enablePullToBack off, so the content keeps that gesture.
    var lastX = 0f
    var lastY = 0f
    var newX = 0f
    var newY = 0f
    var deltaX = 0f
    var deltaY = 0f
    var enablePullToBack = true
    /**
     * The edge matching the drag direction: top for vertical, left for horizontal.
     */
    val dragEdge get() = if (dragDirectMode == DragDirectMode.VERTICAL) EDGE_TOP else EDGE_LEFT
    private val touchListener = SwipeBackTouchListener(this)

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        // Any child may be captured; the clamps below keep it on the chosen axis.
        override fun tryCaptureView(child: View, pointerId: Int) = true

        // The coordinate on the axis not in use is held at 0.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) =
            if (dragDirectMode == DragDirectMode.VERTICAL) top else 0

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            if (dragDirectMode == DragDirectMode.HORIZONTAL) left else 0

        // A range of 0 on the unused axis keeps the helper from starting drags along it.
        override fun getViewVerticalDragRange(child: View) =
            if (dragDirectMode == DragDirectMode.VERTICAL) height else 0

        override fun getViewHorizontalDragRange(child: View) =
            if (dragDirectMode == DragDirectMode.HORIZONTAL) width else 0

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            listener?.onViewPositionChanged(dragFraction(changedView))
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // For example, with a height of 2000 a child released at top 600 gives 0.3 and goes
            // back, while one at 400 gives 0.2 and slides home. Going back happens only when the
            // context is an Activity itself.
            if (dragFraction(releasedChild) > 0.25f) {
                (context as? Activity)?.onBackPressed()
            } else {
                settleBack()
            }
        }
    })

    private fun settleBack() {
        // The helper returns true while the child still has to move; the redraw calls
        // computeScroll, which keeps the animation going.
        if (dragHelper.settleCapturedViewAt(0, 0)) postInvalidateOnAnimation()
    }

    private fun dragFraction(child: View): Float = if (dragDirectMode == DragDirectMode.VERTICAL) {
        // coerceAtLeast(1) keeps the division defined before layout, when the size is still 0.
        abs(child.top).toFloat() / height.coerceAtLeast(1)
    } else {
        abs(child.left).toFloat() / width.coerceAtLeast(1)
    }

    fun setDragDirectMode(mode: DragDirectMode) {
        dragDirectMode = mode
    }

    fun setOnSwipeBackListener(listener: OnSwipeBackListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        touchListener.onTouch(this, ev)
        // The helper sees every event even while pulling back is off, so its gesture tracking
        // stays current.
        return dragHelper.shouldInterceptTouchEvent(ev) && enablePullToBack
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    companion object {
        const val EDGE_TOP = 0
        const val EDGE_BOTTOM = 1
        const val EDGE_LEFT = 2
        const val EDGE_RIGHT = 3
    }
}
