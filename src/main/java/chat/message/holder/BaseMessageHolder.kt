/*
 * Binds one chat message into a RecyclerView row. bind stores the message and its sender, then
 * sets the date header, the delivery icon, the time, the bubble corners, the avatar, the author
 * name, the colors and the click handlers. Subclasses extend bind and implement onMessageClick,
 * which MessageClickListener calls when the bubble is tapped; MessageLongClickListener reports
 * long presses to the ChatView. The fields isMine, isSent, isEdited, message and customer are
 * rewritten on every bind, so they always describe the message the recycled holder shows now.
 */
package chat.message.holder

import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.synevik.library.R.string as AppStrings
import com.synevik.library.R.bool as BoolIds
import com.synevik.library.R.drawable as DrawableIds
import com.synevik.library.R.font as FontIds
import app.resources.dimen2.ViewIds

import app.bottommenu.util.formatDate
import app.bottommenu.util.gone
import app.bottommenu.util.invisible
import app.bottommenu.util.isYesterday
import app.bottommenu.util.resolveColor
import app.bottommenu.util.loadAvatar
import app.bottommenu.util.setVisible
import app.bottommenu.util.tintRes
import app.bottommenu.util.visible
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position
import app.chat.model.CustomerModel

import com.goodayapps.widget.AvatarView
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.HCRoundCornerLayout

import common.util.DialogUtils

import app.bottommenu.util.loadFont

abstract class BaseMessageHolder(
    view: View,
    val theme: HCChatAreaTheme,
    val listener: ChatView
) : RecyclerView.ViewHolder(view) {
    /**
     * The click listeners read message and customer when the click happens, so they follow
     * whichever message was bound last.
     */
    var isMine = false
    var isSent = false
    var isEdited = false
    var message: Message? = null
    var customer: CustomerModel? = null
    var selectedId: Int? = null
    val dateText: TextView = itemView.findViewById(ViewIds.hc_date_text)
    val iconContainer: View = itemView.findViewById(ViewIds.hc_ic_container)
    val messageContainer: View = itemView.findViewById(ViewIds.main_message_container)
    val avatar: AvatarView = itemView.findViewById(ViewIds.hc_avatar)
    val cardLayout: HCRoundCornerLayout = itemView.findViewById(ViewIds.hc_card_group_chat_message)
    val noAvatarSpace: View = itemView.findViewById(ViewIds.hc_no_avatar_space)
    val groupMessageContainer: LinearLayout = itemView.findViewById(ViewIds.hc_group_chat_message_container)
    val sentStatus: AppCompatImageView = itemView.findViewById(ViewIds.hc_sent_status)
    val updatedStatus: AppCompatImageView = itemView.findViewById(ViewIds.hc_updated_status)
    val timeText: TextView = itemView.findViewById(ViewIds.hc_text_group_chat_time)
    val authorText: TextView = itemView.findViewById(ViewIds.hc_text_author)
    /**
     * Nullable because the lookup returns null when the inflated layout has no such view, so every
     * use goes through ?.
     */
    val nameSpace: Space? = itemView.findViewById(ViewIds.name_space)
    var replyText: TextView = view.findViewById(ViewIds.hc_text_re)
    /**
     * Read from a boolean resource; bind uses it to mirror which side a bubble sits on.
     */
    val isLtr: Boolean = itemView.context.resources.getBoolean(BoolIds.hc_ltr)
    val regularTypeface: Typeface?

    init {
        // loadFont may return null, and the date and time texts take this value on every bind.
        regularTypeface = view.context.loadFont(FontIds.avenir_regular)
        // the medium typeface is loaded but not kept
        view.context.loadFont(FontIds.avenir_medium)
    }

    @ColorInt
    protected fun getBubbleColor(message: Message): Int {
        val isMine = message.isCustomer()
        return if (message.hasLinkPreview) {
            Color.TRANSPARENT
        } else {
            if (isMine) {
                itemView.resolveColor(theme.outcomingBubbleColor)
            } else if (!isMine) {
                itemView.resolveColor(theme.incomingBubbleColor)
            } else {
                Color.TRANSPARENT
            }
        }
    }

    open fun bind(message: Message, showDate: Boolean, deliveryMode: Position) {
        this.message = message
        isEdited = message.hiddenFromCustomers
        // A message without agentId takes the customer from the ChatView; otherwise the user with
        // that id is looked up. The result may be null, and then the avatar falls back to "?"
        // initials and the placeholder color.
        customer = message.agentId.let { if (it == null) listener.getCustomer() else listener.getUserById(it) }
        isMine = message.isAgent()
        isSent = message.isCustomer()
        // In LTR a message where isMine is false gets showRightSide true; in RTL the same message
        // gets false.
        val showRightSide = if (isLtr) !isMine else isMine
        updatedStatus.setVisible(message.edited)
        dateText.setVisible(showDate)
        if (showDate) {
            val date = message.createdAt
            dateText.typeface = regularTypeface
            dateText.text = when {
                DateUtils.isToday(date) -> itemView.context.getString(AppStrings.hc_time_today)
                date.isYesterday() -> itemView.context.getString(AppStrings.hc_time_yesterday)
                else -> date.formatDate()
            }
        }
        // Every branch sets or clears the image, so a recycled row never keeps the icon of an
        // earlier message.
        sentStatus.setVisible(isSent)
        if (isSent) {
            val iconRes = when {
                // Id 0 is tested first, so it shows the watch-later icon even when read is set. A
                // nonzero id that is hidden from customers ends with iconRes 0 and an empty icon.
                message.id == 0 -> DrawableIds.hc_ic_watch_later
                !message.hiddenFromCustomers -> {
                    if (message.read) DrawableIds.hc_ic_done_all
                    else DrawableIds.hc_ic_done
                }
                else -> 0
            }
            if (iconRes != 0) {
                sentStatus.setImageResource(iconRes)
            } else {
                sentStatus.setImageDrawable(null)
            }
        } else {
            sentStatus.setImageDrawable(null)
        }
        timeText.run {
            text = message.createdAtFormatted
            typeface = regularTypeface
        }
        // FIRST sets the first two flags true and splits the last two by side, LAST does the
        // reverse, and any other position sets all four true.
        when (deliveryMode) {
            Position.FIRST -> {
                cardLayout.setCorners(true, true, showRightSide, !showRightSide)
            }
            Position.SINGLE -> {
                // xor true is negation, so SINGLE passes (s, !s, s, !s); with showRightSide true
                // that is (true, false, true, false).
                val corners = showRightSide xor true
                cardLayout.setCorners(showRightSide, corners, showRightSide, corners)
            }
            Position.LAST -> {
                cardLayout.setCorners(showRightSide, !showRightSide, true, true)
            }
            else -> {
                cardLayout.setCorners(true, true, true, true)
            }
        }
        val avatarTheme = theme.avatarTheme
        // invisible keeps the container's space in later rows of a group, so their bubbles line up
        // with the row that shows the avatar. gone removes that space, and noAvatarSpace takes its
        // place.
        if (avatarTheme?.isCustomerAvatarVisible == true || isMine) {
            noAvatarSpace.gone()
            when (deliveryMode) {
                Position.FIRST, Position.SINGLE -> {
                    iconContainer.visible()
                }
                else -> {
                    iconContainer.invisible()
                }
            }
        } else {
            iconContainer.gone()
            noAvatarSpace.visible()
        }
        val customerColor = customer?.color
        // A customer color of null or 0 counts as unset. In that case the theme's placeholder
        // color is used, or the fixed default when the theme has none.
        val color = if (
            customerColor == null ||
            customerColor == 0) {
            avatarTheme?.avatarPlaceholderBackgroundColor?.let { DialogUtils.getColor(itemView.context, it) }
                ?: -0xbe7b0d
        } else customerColor
        // Only FIRST, SINGLE and LAST rebind the avatar image. Missing initials show "?".
        if (deliveryMode == Position.FIRST || deliveryMode == Position.SINGLE || deliveryMode == Position.LAST) {
            avatar.loadAvatar(customer?.avatarUrl, customer?.initials ?: "?", color)
        }
        replyText.gone()
        authorText.setTextColor(itemView.resolveColor(this.theme.authorNameColor))
        // Branch order matters: isSent is tested first, so a message that counts as both agent and
        // customer hides the author name.
        when {
            isSent -> {
                authorText.gone()
                nameSpace?.setVisible(!message.contentType.isAttachment())
            }
            !isMine -> {
                authorText.gone()
                nameSpace?.setVisible(!message.contentType.isAttachment())
            }
            isMine -> {
                // canShow reads message.deliveryMode, not the deliveryMode argument passed to
                // bind.
                val canShow = customer?.displayName != null &&
                        (
                        message.deliveryMode == Position.FIRST ||
                        message.deliveryMode == Position.SINGLE
                        )
                authorText.setVisible(canShow)
                authorText.text = customer?.displayName
                // With the name shown, the spacer appears only for attachments; without the name,
                // it appears only for non-attachments.
                nameSpace?.setVisible(if (canShow) message.contentType.isAttachment() else !message.contentType.isAttachment())
            }
        }
        // Each bind replaces the previous listeners with new objects, and both call back through
        // this holder.
        listOf<View>(
            cardLayout
        ).forEach { item ->
            item.setOnLongClickListener(MessageLongClickListener(this))
            item.setOnClickListener(MessageClickListener(this))
        }
        // A tap outside the bubble only closes the keyboard.
        messageContainer.setOnClickListener { listener.hideKeyboard() }
        groupMessageContainer.setBackgroundColor(getBubbleColor(message))
        dateText.setTextColor(itemView.resolveColor(theme.systemMessageColor))
        timeText.setTextColor(itemView.resolveColor(theme.timeTextColor))
        // Both status icons use the time text color.
        sentStatus.tintRes(theme.timeTextColor)
        updatedStatus.tintRes(theme.timeTextColor)
    }

    /**
     * MessageClickListener calls this with the current message, which is null before the first
     * bind.
     */
    abstract fun onMessageClick(message: Message?)
}
