package app.ui.diff

import app.chat.message.model.Message
import l.u.d.q_2

class ElementDiffCallback(
    val oldList: List<Message>,
    val newList: List<Message>
) : q_2.b() {

    override fun d() = newList.size

    override fun e() = oldList.size

    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * Same message if the ids match, or if both share a non-blank chatId. Blank chatIds never
     * match by chatId.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.id == newItem.id || (!oldItem.chatId.isBlank() && oldItem.chatId == newItem.chatId)
    }
}
