// Stand-in for loading-button-android (br.com.simplepass, not served by any registry here): while busy the button hides its label and spins a progress circle.
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

open class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val progress = CircularProgressDrawable(context).also { it.callback = this }
    private var label: CharSequence? = null

    /**
     * Calls onAnimationEnd right away, even when already spinning, whereas the real button first
     * morphs into a circle and calls it when that animation ends.
     */
    fun startAnimation(onAnimationEnd: () -> Unit = {}) {
        if (!progress.isRunning) {
            label = text
            text = ""
            isClickable = false
            progress.setColorSchemeColors(currentTextColor)
            progress.start()
        }
        onAnimationEnd()
    }

    fun revertAnimation(onAnimationEnd: () -> Unit = {}) {
        if (progress.isRunning) {
            progress.stop()
            text = label
            isClickable = true
            invalidate()
        }
        onAnimationEnd()
    }

    override fun verifyDrawable(who: Drawable) = who === progress || super.verifyDrawable(who)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress.isRunning) {
            val radius = minOf(width, height) / 3
            progress.setBounds(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius)
            progress.draw(canvas)
        }
    }
}
