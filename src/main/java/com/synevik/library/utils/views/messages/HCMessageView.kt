package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Patterns
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.chat.message.model.ContentPart
import app.text.debounce.LinkPatterns
import chat.message.view.EmailClickHandler
import chat.message.view.ImageLinkClickHandler
import chat.message.view.ImageMessageView
import chat.message.view.PhoneClickHandler
import chat.message.view.TextLongClickListener
import chat.message.view.TextMessageHolder
import chat.message.view.VideoPreviewView
import com.synevik.library.core.options.design.HCChatAreaTheme
import common.util.DialogUtils

/**
 * The body of a text message: one view per part, text with tappable e-mails, phones and links,
 * images, and video previews, stacked in order.
 */
class HCMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * What the parts hand back when tapped: the listener of the message shown.
     */
    interface TextHolder

    interface TextListener : TextHolder {
        fun onTextClick()
    }

    var typeface: Typeface? = null
    private var listener: TextListener? = null
    private var theme: HCChatAreaTheme? = null
    private var isOutgoing = false
    private var onlyEmoji = false
    private var maxWidth = 0
    private var maxWidthPercent = 1f

    init {
        orientation = VERTICAL
    }

    fun setTextListener(listener: TextListener) {
        this.listener = listener
    }

    /**
     * true for the customer's own messages, which take the outgoing colours.
     */
    fun setSide(isOutgoing: Boolean) {
        this.isOutgoing = isOutgoing
    }

    fun setTheme(theme: HCChatAreaTheme) {
        this.theme = theme
    }

    fun setOnlyEmoji(onlyEmoji: Boolean) {
        this.onlyEmoji = onlyEmoji
    }

    /**
     * The width of the list; text takes at most the share given by setMaxWidthPercent. 0 leaves
     * text unbounded.
     */
    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    fun setMaxWidthPercent(percent: Float) {
        maxWidthPercent = percent
    }

    /**
     * Rebuilds the content from the parts; call after the listener, side and theme are set.
     */
    fun setParts(parts: List<ContentPart>?) {
        removeAllViews()
        val items = parts.orEmpty()
        val holder = TextMessageHolder(listener)
        items.forEachIndexed { index, part ->
            val topSpaced = index > 0
            val bottomSpaced = index < items.lastIndex
            addView(
                when {
                    part.type.isImage() -> ImageMessageView(context, part.text, topSpaced, bottomSpaced, listener)
                    part.type.isVideo() -> VideoPreviewView(context, part.text, topSpaced, bottomSpaced, 0f, typeface, listener)
                    else -> createTextView(part.text, holder)
                }
            )
        }
    }

    private fun createTextView(text: String, holder: TextMessageHolder): TextView {
        val textView = AppCompatTextView(context)
        textView.text = text
        typeface?.let { textView.typeface = it }
        // A message of emoji alone (see setOnlyEmoji's caller) is shown large.
        if (onlyEmoji) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        if (maxWidth > 0) textView.maxWidth = (maxWidth * maxWidthPercent).toInt()
        theme?.let {
            textView.setTextColor(DialogUtils.getColor(context, if (isOutgoing) it.outcomingBubbleTextColor else it.incomingBubbleTextColor))
        }
        val linkColor = theme?.let {
            DialogUtils.getColor(context, if (isOutgoing) it.outcomingBubbleLinkColor else it.incomingBubbleLinkColor)
        } ?: textView.currentTextColor
        LinkPatterns()
            .addPattern(Patterns.WEB_URL, linkColor, ImageLinkClickHandler(holder))
            .addPattern(Patterns.EMAIL_ADDRESS, linkColor, EmailClickHandler(holder))
            .addPattern(Patterns.PHONE, linkColor, PhoneClickHandler(holder))
            .apply(textView)
        textView.setOnLongClickListener(TextLongClickListener(holder))
        return textView
    }
}
