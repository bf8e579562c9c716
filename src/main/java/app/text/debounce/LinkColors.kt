/*
 * Holds four color resource ids for link text, set through the Builder. Any color the Builder
 * leaves unset defaults to the same group-chat link color resource.
 */
package app.text.debounce

import com.synevik.library.R

class LinkColors private constructor(builder: Builder) {

	val textColor: Int = builder.textColor
	val linkColor: Int = builder.linkColor
	val pressedColor: Int = builder.pressedColor
	val highlightColor: Int = builder.highlightColor

	class Builder {
		var textColor: Int = R.color.hc_color_group_chat_text_me_link
		var linkColor: Int = R.color.hc_color_group_chat_text_me_link
		var pressedColor: Int = R.color.hc_color_group_chat_text_me_link
		var highlightColor: Int = R.color.hc_color_group_chat_text_me_link

		fun build(): LinkColors {
			return LinkColors(this)
		}
	}
}
