/*
 * Tells DiffUtil how two Message lists differ. Contents are compared with equals, and two items
 * count as the same item when their ids match or when they share a non-blank chatId.
 */
package app.ui.diff

import app.chat.message.model.Message
import androidx.recyclerview.widget.DiffUtil

class ElementDiffCallback(
    val oldList: List<Message>,
    val newList: List<Message>
) : DiffUtil.Callback() {

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // A blank chatId never counts as a match, so messages without one fall back to the id
        // check alone.
        return oldItem.id == newItem.id || (!oldItem.chatId.isBlank() && oldItem.chatId == newItem.chatId)
    }
}
