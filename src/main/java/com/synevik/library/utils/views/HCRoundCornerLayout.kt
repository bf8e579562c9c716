/*
 * Clips its children by overriding dispatchDraw: each frame rebuilds a rounded-rectangle path from
 * the four corner flags and the current size, then draws the children inside it.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.bottommenu.util.dpToPixels

/**
 * A message bubble: its content is clipped to a rectangle whose corners are each rounded or square.
 */
class HCRoundCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val radius = context.dpToPixels(16f)
    /**
     * All four corners start rounded, so a fully rounded bubble needs no setCorners call.
     */
    private val corners = BooleanArray(4) { true }
    private val path = Path()
    private val bounds = RectF()

    init {
        setWillNotDraw(false)
    }

    /**
     * true rounds that corner; the order is top-left, top-right, bottom-left, bottom-right.
     */
    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        corners[0] = topLeft
        corners[1] = topRight
        corners[2] = bottomLeft
        corners[3] = bottomRight
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Path radii run clockwise from the top-left: top-left, top-right, bottom-right, bottom-left.
        val radii = listOf(corners[0], corners[1], corners[3], corners[2])
            .flatMap { rounded -> if (rounded) listOf(radius, radius) else listOf(0f, 0f) }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        // For example, setCorners(true, false, true, true) gives radii r,r,0,0,r,r,r,r, so only
        // the top-right corner is square.
        path.addRoundRect(bounds, radii.toFloatArray(), Path.Direction.CW)
        // Restoring to this count removes the clip, so anything drawn after the children is not
        // clipped.
        val count = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }
}
