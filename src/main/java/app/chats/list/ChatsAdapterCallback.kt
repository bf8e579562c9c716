package app.chats.list

import com.synevik.chat.list.ChatListAdapter

/**
 * Keeps a reference to the fragment for the adapter's click callbacks.
 */
internal class ChatsAdapterCallback(
    private val fragment: ChatsListFragment
) : ChatListAdapter.ChatClickListener
