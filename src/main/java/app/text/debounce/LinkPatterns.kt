/*
 * Turns regex matches in a TextView's text into clickable, styled spans. addPattern chains
 * patterns in order, each with a color and an optional listener. apply then spans the matches and
 * installs LinkTouchMethod, so a tap reaches LinkSpan.onClick, which passes the matched text to
 * the listener. LinkSpan.updateDrawState colors and underlines each link from its pattern's style.
 */
package app.text.debounce

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.util.Random
import java.util.regex.Pattern

@Suppress("NAME_SHADOWING")
internal class LinkPatterns {
	private val patterns = mutableListOf<PatternItem>()

	private var underlined: Boolean = true
	private var randomColors: Boolean = false

	fun addPattern(pattern: Pattern, color: Int, listener: LinkListener?): LinkPatterns {
		val style = object : LinkStyle(color) {}
		patterns.add(PatternItem(pattern, style, listener))

		return this
	}

	/**
	 * Marks every match in the view's text, the first pattern first; a match overlapping an earlier
	 * link stays plain. A tap on a link goes to its pattern's listener.
	 */
	fun apply(view: TextView) {
		// Copies the current text into a SpannableString so spans can be set, then writes it back
		// to the view once every pattern has run.
		val text = SpannableString(view.text)
		for (item in patterns) {
			val matcher = item.pattern.matcher(text)
			while (matcher.find()) {
				if (text.getSpans(matcher.start(), matcher.end(), LinkSpan::class.java).isEmpty()) {
					text.setSpan(LinkSpan(item), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
			}
		}
		view.text = text
		view.movementMethod = LinkTouchMethod()
	}

	internal abstract class LinkStyle(val color: Int)

	interface LinkListener {
		fun onMatch(text: String?)
	}

	private inner class PatternItem(
		val pattern: Pattern,
		val style: LinkStyle,
		val listener: LinkListener?
	)

	private inner class LinkSpan(private val item: PatternItem) : ClickableSpan() {

		override fun onClick(widget: View) {
			if (item.listener != null) {
				val text = (widget as TextView).text as Spanned
				// Reads this span's own start and end from the widget's text, so the listener gets
				// exactly the matched substring.
				val targetText = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this))

				item.listener?.onMatch(targetText.toString())
			}
			widget.invalidate()
		}

		override fun updateDrawState(ds: TextPaint) {
			val style = item.style
			val color: Int = if (!randomColors) {
				style.color
			} else {
				val random = Random()
				// Picks a fresh random color on every redraw, with green fixed at 100 and alpha
				// fully opaque.
				Color.argb(255, random.nextInt(256), 100, random.nextInt(256))
			}
			ds.color = color
			ds.isUnderlineText = underlined
		}
	}
}
