/*
 * Lets DiffUtil compare chat list items, using chatId for identity and equals for contents. For
 * each changed item it returns a payload built from both versions.
 */
package app.ui.diff

import app.chat.model.ChatListItem
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    val oldList: List<ChatListItem>,
    val newList: List<ChatListItem>
) : DiffUtil.Callback() {

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].chatId == newList[newItemPosition].chatId

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // DiffUtil calls this only for pairs that match by chatId but differ by equals. The
        // returned payload reaches the adapter's partial bind in the payloads list.
        return ItemChangePayload(oldList[oldItemPosition], newList[newItemPosition])
    }

    class ItemChangePayload(oldItem: ChatListItem, newItem: ChatListItem)
}
