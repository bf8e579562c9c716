package app.ui.diff

import app.chat.model.ChatListItem
import l.u.d.q_2

class ItemDiffCallback(
    val oldList: List<ChatListItem>,
    val newList: List<ChatListItem>
) : q_2.b() {

    override fun d() = newList.size

    override fun e() = oldList.size

    /**
     * Contents count as equal when the ChatListItem objects are equal. The same item is decided by
     * chatId alone.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun b(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].chatId == newList[newItemPosition].chatId

    /**
     * Every change carries both the old and the new item as its payload.
     */
    override fun c(oldItemPosition: Int, newItemPosition: Int): Any? {
        return ItemChangePayload(oldList[oldItemPosition], newList[newItemPosition])
    }

    class ItemChangePayload(oldItem: ChatListItem, newItem: ChatListItem)
}
