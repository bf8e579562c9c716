/*
 * Implements the delegate's empty Listener by holding the chat screen, which ChatsUpdatesDelegate
 * reaches through a cast.
 */
package app.chats.list

import com.synevik.library.ui.chat.ChatSocket

internal class ChatsListListener(
        val screen: ChatSocket
) : ChatsUpdatesDelegate.Listener
