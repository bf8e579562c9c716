/*
 * Builds every row in code, without layout files, taking sizes and colors from ThemeModel. View
 * type 0 is a chat row for each item of chatItems. View type 1 is a single progress row after
 * them, shown while setProgressVisible(true) holds. Row clicks go to the ChatClickListener, and
 * the adapter also gives EdgeItemDecoration its offsets.
 */
package com.synevik.chat.list

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatListItem
import decoration.EdgeItemDecoration

/**
 * Rows of the chats list: the agent's name, the last message and the unread count, and a
 * progress row at the end while a page loads.
 */
class ChatListAdapter(
    private val context: Context,
    private val theme: ThemeModel,
    private val listener: ChatClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), EdgeItemDecoration.MessageDataSource {

    /**
     * avatarSize, in pixels, sets the row's minimum height, the padding, the progress row's height
     * and the bottom offset; the other fields are color ints.
     */
    class ThemeModel(
        val avatarSize: Int,
        val primaryText: Int,
        val secondaryText: Int,
        val unreadBackground: Int,
        val unreadBadgeBackground: Int,
        val unreadBadgeText: Int,
        val readBadgeText: Int,
        val avatarBackground: Int,
        val progressViewColor: Int,
        val backgroundColor: Int
    )

    interface ChatClickListener {
        fun onChatClicked(item: ChatListItem)
    }

    private class ChatHolder(val row: LinearLayout, val title: TextView, val message: TextView, val badge: TextView) :
        RecyclerView.ViewHolder(row)

    private class ProgressHolder(view: ProgressBar) : RecyclerView.ViewHolder(view)

    var chatItems: ArrayList<ChatListItem> = ArrayList()
        /**
         * Replaced only through updateChats.
         */
        private set
    private var progressVisible = false

    fun updateChats(chats: ArrayList<ChatListItem>) {
        // Keeps the given list itself; updateChat and removeChat then change that list in place.
        chatItems = chats
        notifyDataSetChanged()
    }

    fun updateChat(item: ChatListItem) {
        // Matched by chatId; an unknown chat is ignored.
        val index = chatItems.indexOfFirst { it.chatId == item.chatId }
        if (index < 0) return
        chatItems[index] = item
        notifyItemChanged(index)
    }

    fun removeChat(item: ChatListItem) {
        val index = chatItems.indexOfFirst { it.chatId == item.chatId }
        if (index < 0) return
        chatItems.removeAt(index)
        notifyItemRemoved(index)
    }

    fun setProgressVisible(visible: Boolean) {
        // An unchanged visibility is a no-op, so the row is never inserted or removed twice.
        if (progressVisible == visible) return
        progressVisible = visible
        // The progress row always sits at chatItems.size: with 10 chats it is position 10, and
        // itemCount is 11.
        if (visible) notifyItemInserted(chatItems.size) else notifyItemRemoved(chatItems.size)
    }

    override fun getTopOffset(position: Int) = 0

    /**
     * The last row keeps a row's height free below it, so the new-chat button never covers it.
     */
    override fun getBottomOffset(position: Int) = if (position == itemCount - 1) theme.avatarSize else 0

    override fun getItemCount() = chatItems.size + if (progressVisible) 1 else 0

    /**
     * Any position past the chats is the progress row.
     */
    override fun getItemViewType(position: Int) = if (position < chatItems.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // The progress row spans the full width at the height of one avatar.
            return ProgressHolder(ProgressBar(context).apply {
                indeterminateDrawable?.setTint(theme.progressViewColor)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, theme.avatarSize)
            })
        }
        // Example: avatarSize 96 gives 24 of row padding and 12 on each side of the badge.
        val padding = theme.avatarSize / 4
        val title = TextView(context).apply { setTextColor(theme.primaryText); setTypeface(typeface, Typeface.BOLD) }
        val message = TextView(context).apply { setTextColor(theme.secondaryText); maxLines = 1 }
        val badge = TextView(context).apply { gravity = Gravity.CENTER; setPadding(padding / 2, 0, padding / 2, 0) }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(message)
        }
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = theme.avatarSize
            setPadding(padding, padding, padding, padding)
            // Zero width with weight 1 makes the texts take all the width the badge leaves.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(badge)
            // RecyclerView layout params, because the row is a direct child of the list.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ChatHolder(row, title, message, badge)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows have nothing to bind.
        if (holder !is ChatHolder) return
        val item = chatItems[position]
        holder.title.text = item.customer?.displayName
        holder.message.text = item.lastMessage?.text
        // Set on every bind because holders are reused for other chats.
        holder.row.setBackgroundColor(if (item.hasUnread) theme.unreadBackground else theme.backgroundColor)
        // With no unread messages the badge has no text and color 0, which is transparent; with 3
        // unread it shows 3 on the badge background.
        holder.badge.text = if (item.unreadCount > 0) item.unreadCount.toString() else null
        holder.badge.setBackgroundColor(if (item.unreadCount > 0) theme.unreadBadgeBackground else 0)
        // The text color follows hasUnread, not the count.
        holder.badge.setTextColor(if (item.hasUnread) theme.unreadBadgeText else theme.readBadgeText)
        // Rebound each time, so a reused row reports the chat it shows now.
        holder.row.setOnClickListener { listener.onChatClicked(item) }
    }
}
