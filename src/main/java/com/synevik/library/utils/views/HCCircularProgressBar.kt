/*
 * The progress setter clamps the value and redraws the view; onDraw sweeps a white, round-capped
 * arc in proportion to it.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.bottommenu.util.dpToPixels

/**
 * A ring filled clockwise from the top as an upload goes on.
 */
class HCCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Percent done, 0 to 100.
     */
    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped: 150 draws a full ring and -5 draws none.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dpToPixels(3f)
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        // Insets by half the stroke so that the 3 dp line stays inside the view instead of being
        // cut off at its edges.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // -90 degrees is the top; a progress of 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint)
    }
}
