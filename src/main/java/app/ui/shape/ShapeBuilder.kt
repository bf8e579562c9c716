package app.ui.shape

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

/**
 * Builds a shape drawable from [properties], wrapped in a ripple when [Properties.useRipple] is set.
 */
class ShapeBuilder {

    class Properties {
        var shape = GradientDrawable.RECTANGLE
        var cornerRadius = 0
        var backgroundColor = 0
        var strokeColor = 0
        var strokeWidth = 0
        var useRipple = false
        var rippleColor = 0
    }

    val properties = Properties()

    fun rectangle() = apply { properties.shape = GradientDrawable.RECTANGLE }

    fun cornerRadius(radius: Int) = apply { properties.cornerRadius = radius }

    fun build(): Drawable {
        val shape = GradientDrawable().apply {
            shape = properties.shape
            cornerRadius = properties.cornerRadius.toFloat()
            setColor(properties.backgroundColor)
            setStroke(properties.strokeWidth, properties.strokeColor)
        }
        if (!properties.useRipple) return shape
        return RippleDrawable(ColorStateList.valueOf(properties.rippleColor), shape, null)
    }
}
