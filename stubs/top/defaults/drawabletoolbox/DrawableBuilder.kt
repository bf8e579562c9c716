// Stand-in for DrawableToolbox (top.defaults, not served by any registry here): builds a GradientDrawable from the chosen shape,
// corners, fill and stroke, inside a RippleDrawable when a ripple is asked for.
package top.defaults.drawabletoolbox

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    private var cornerRadius = 0
    private var solidColor = Color.TRANSPARENT
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0
    private var ripple = false
    private var rippleColor = 0x1F000000

    fun rectangle() = apply { shape = GradientDrawable.RECTANGLE }

    fun oval() = apply { shape = GradientDrawable.OVAL }

    fun cornerRadius(cornerRadius: Int) = apply { this.cornerRadius = cornerRadius }

    fun solidColor(solidColor: Int) = apply { this.solidColor = solidColor }

    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }

    fun strokeWidth(strokeWidth: Int) = apply { this.strokeWidth = strokeWidth }

    fun ripple(ripple: Boolean = true) = apply { this.ripple = ripple }

    fun rippleColor(rippleColor: Int) = apply { this.rippleColor = rippleColor }

    fun build(): Drawable {
        val drawable = GradientDrawable().also {
            it.shape = shape
            it.cornerRadius = cornerRadius.toFloat()
            it.setColor(solidColor)
            it.setStroke(strokeWidth, strokeColor)
        }
        return if (ripple) RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null) else drawable
    }
}
