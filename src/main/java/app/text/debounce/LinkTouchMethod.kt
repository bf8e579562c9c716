/*
 * Turns a finger lift over a ClickableSpan into a click without selecting text. onTouchEvent maps
 * the lift point to a character offset through the TextView's layout and clicks the first span
 * found there. Every event returns false.
 */
package app.text.debounce

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

internal class LinkTouchMethod : BaseMovementMethod() {

	override fun initialize(widget: TextView, text: Spannable) {
		Selection.removeSelection(text)
	}

	override fun canSelectArbitrarily(): Boolean {
		return false
	}

	override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
		val action = event.actionMasked
		if (action == MotionEvent.ACTION_DOWN) {
			return false
		} else if (action == MotionEvent.ACTION_CANCEL) {
			return false
		}

		if (action == MotionEvent.ACTION_UP) {
			var x = event.x.toInt()
			var y = event.y.toInt()

			// Moves the touch point into layout coordinates by subtracting padding and adding
			// scroll. For example, x 50 with padding 16 and scrollX 0 gives 34.
			x -= widget.totalPaddingLeft
			y -= widget.totalPaddingTop

			x += widget.scrollX
			y += widget.scrollY

			val layout: Layout = widget.layout
			val line = layout.getLineForVertical(y)
			val off = layout.getOffsetForHorizontal(line, x.toFloat())

			val link = buffer.getSpans(off, off, ClickableSpan::class.java)
			if (link.isNotEmpty()) {
				// Skips taps past the tapped line's width, where the horizontal lookup snaps to the
				// line end.
				if (layout.getLineMax(line) >= x.toFloat()) {
					link[0].onClick(widget)
				}
			}
		}

		return false
	}

	companion object {
		var instance: LinkTouchMethod? = null
	}
}
