/*
 * Binds a text message into an HCMessageView after BaseMessageHolder's bind. A long press copies
 * the text, and a TextMessageListener handles taps. Typeface, side, theme, emoji-only flag, width
 * limits and embedded parts are set again on each bind.
 */
package app.chat.holder

import android.view.View
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position
import app.resources.dimen2.ViewIds
import app.bottommenu.util.copyToClipboard
import chat.message.holder.BaseMessageHolder
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.messages.HCMessageView

class TextHolder(
    view: View, chatAreaTheme: HCChatAreaTheme, listener: ChatView
) : BaseMessageHolder(view, chatAreaTheme, listener) {
    val messageView = view.findViewById<HCMessageView>(ViewIds.hc_text_group_chat_message)

    override fun bind(
        message: Message, isFirstInGroup: Boolean, position: Position
    ) {
        super.bind(message, isFirstInGroup, position)

        // Returning true consumes the long press even when the text is null and nothing is copied.
        itemView.setOnLongClickListener {
            message.text?.let {
                copyToClipboard(itemView.context, it, null)
            }
            true
        }

        messageView.setTextListener(TextMessageListener(this, message))
        messageView.typeface = regularTypeface
        // The side flag is the inverse of isMine.
        messageView.setSide(isMine.not())
        messageView.setTheme(theme)
        // A text of emoji alone (no letter or digit) is shown large.
        messageView.setOnlyEmoji(message.text?.let { it.isNotBlank() && it.none(Char::isLetterOrDigit) } == true)
        // A null selectedId gives a max width of 0.
        messageView.setMaxWidth(selectedId ?: 0)
        messageView.setMaxWidthPercent(0.7f)
        messageView.setParts(message.embeddedParts)
    }

    override fun onMessageClick(message: Message?) {}
}
