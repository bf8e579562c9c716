/*
 * Binds a message shown as a title plus one button. Colors come from the theme by
 * message.isAgent(). The button gets a rounded, stroked ripple background built on each bind.
 * Tapping the button sends the message's attachment and notification data to the ChatView
 * listener, and taps on the rest of the bubble do nothing.
 */
package app.chat.holder

import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.emoji.widget.EmojiAppCompatTextView
import app.bottommenu.util.ViewUtils.resolveColor
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position
import app.resources.dimen2.ViewIds
import app.bottommenu.util.dpToPx
import chat.message.holder.BaseMessageHolder
import com.synevik.library.core.options.design.HCChatAreaTheme
import top.defaults.drawabletoolbox.DrawableBuilder

class ArticleHolder(
    view: View, chatAreaTheme: HCChatAreaTheme, listener: ChatView
) : BaseMessageHolder(view, chatAreaTheme, listener) {
    val titleView: EmojiAppCompatTextView = itemView.findViewById(ViewIds.hc_article_title)
    val buttonView: View = itemView.findViewById(ViewIds.hc_article_button)
    val buttonTextView: EmojiAppCompatTextView = itemView.findViewById(ViewIds.hc_article_button_text)
    val buttonIconView: AppCompatImageView = itemView.findViewById(ViewIds.hc_article_button_icon)

    override fun bind(
        message: Message, isFirstInGroup: Boolean, position: Position
    ) {
        super.bind(message, isFirstInGroup, position)
        val isMine = message.isAgent()
        val bubbleTextColor: Int
        val buttonColor: Int
        // An agent message takes the incoming text color and the outcoming bubble color for the
        // button; any other message takes the reverse pair.
        if (isMine) {
            bubbleTextColor = resolveColor(itemView, theme.incomingBubbleTextColor)
            buttonColor = resolveColor(itemView, theme.outcomingBubbleColor)
        } else {
            bubbleTextColor = resolveColor(itemView, theme.outcomingBubbleTextColor)
            buttonColor = resolveColor(itemView, theme.incomingBubbleColor)
        }
        titleView.setTextColor(bubbleTextColor)
        titleView.text = message.text
        buttonTextView.setTextColor(buttonColor)
        buttonIconView.setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN)

        // Built anew on every bind so a recycled holder never keeps the last message's colors: 4dp
        // corners, fill from getBubbleColor, a 1dp stroke in buttonColor, and a ripple of that
        // color at alpha 100 of 255, about 39%.
        val builder = DrawableBuilder()
            .rectangle()
            .cornerRadius(itemView.context.dpToPx(4))
            .solidColor(getBubbleColor(message))
            .strokeColor(buttonColor)
            .strokeWidth(itemView.context.dpToPx(1))
            .ripple()
            .rippleColor(ColorUtils.setAlphaComponent(buttonColor, 100))
        buttonView.background = builder.build()

        // The listener is replaced on each bind and captures this message; with no attachment the
        // tap does nothing, and a missing notification sends nulls for both of its fields.
        buttonView.setOnClickListener {
            message.attachment?.let {
                listener.onButtonClick(
                    it.id,
                    it.preview,
                    message.notification?.notificationType,
                    message.notification?.notificationId
                )
            }
        }
    }

    override fun onMessageClick(message: Message?) {}
}
