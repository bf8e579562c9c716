package app.chats.list

import app.chat.model.ChatListItem
import com.synevik.chat.list.ChatListAdapter

/**
 * Keeps a reference to the fragment for the adapter's click callbacks.
 */
internal class ChatsAdapterCallback(
    private val fragment: ChatsListFragment
) : ChatListAdapter.ChatClickListener {

    /** Opens the tapped chat; the host reads the flags as its own onStartChat names them. */
    override fun onChatClicked(item: ChatListItem) {
        fragment.listener?.onStartChat(item.chatId, item.communicatedAgentIds, item.isClosed, false, item.isBroadcast, true)
    }
}
