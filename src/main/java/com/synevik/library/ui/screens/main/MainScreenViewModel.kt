/*
 * Bridges the main chat screen to the repository's message sender and socket events, keeping only
 * the state the activity needs later. Construction registers this view model as a listener on both
 * sources, and onCleared takes it off both again, so the two steps must stay paired. Of the many
 * callbacks, only settings changes and chat updates do anything, and both write into the shared
 * memoryRepository. ChatScreenState carries the decision the activity makes about which chat to
 * open.
 */
package com.synevik.library.ui.screens.main

import android.content.Context
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.TypingUser
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.viewmodel.BaseViewModel2
import app.repository.ChatRepository
import messages.send.MessagesSender
import messages.send.OutgoingMessage
import app.socket.listeners.SocketRepository
import app.bottommenu.util.removeWeakListener

internal class MainScreenViewModel(
    context: Context, repository: ChatRepository
) : BaseViewModel2(context, repository),
    MessagesSender.MessageSenderListener,
    SocketRepository.SocketListener {

    /**
     * Registration happens once per view model instance; without the matching removal in onCleared
     * both sources would keep calling a cleared view model.
     */
    init {
        repository.messagesSender.addListener(this)
        repository.socketRepository.addListener(this)
    }

    override fun onUserOnlineChanged(userChangedData: SUserChanged) {}
    override fun onUnreadMessagesCountChanged(data: SUnreadMessagesCount) {}
    override fun onUnreadChatsCountChanged(data: SUnreadChatsCount) {}
    override fun onSettingsUpdated(settings: SSettings) {}
    override fun onMessageEdited(changed: MessageSocketEdit) {}
    override fun onMessagesAdded(data: List<OutgoingMessage>) {}
    override fun onMessagesDeleted(deleted: MessagesSocketDeleted) {}
    override fun onMessageAdded(message: NMessage) {}
    override fun onChatAdded(data: NChatData) {}
    override fun onChatDeleted(deleted: NChatData) {}
    override fun onChatChanged(changed: SChatChanged) {}
    override fun onTeamOnlineChanged(teamId: Int, messagesIds: List<Int>) {}
    override fun onMessageSent(message: NMessage?) {}
    override fun onError(messageCode: String) {}
    override fun onUserTyping(typingItem: TypingUser) {}
    override fun onApplicationSettingsChanged(message: SApplicationSettings) {}
    /**
     * Copies the team-online flag into memoryRepository so other screens reading that repository
     * see the latest socket value.
     */
    override fun onSettingsChanged(settings: SSettings) {
        repository.memoryRepository.teamOnline = settings.teamOnline
    }

    /**
     * Only raises a flag and does not store chatData; whoever reads hasNewChats is responsible for
     * reloading and resetting it.
     */
    override fun onChatUpdated(chatData: NChatData) {
        repository.memoryRepository.hasNewChats = true
    }

    override fun onUserChanged(userChangedData: SUserChanged) {}

    override fun onReconnected() {
    }

    /**
     * Result of the activity's routing decision: chatId null means no particular chat, and
     * canGoBack comes from isSupportAvailable.
     */
    class ChatScreenState(
        val canGoBack: Boolean,
        val chatId: Int?,
        val isBroadcast: Boolean
    )

    override fun onCleared() {
        super.onCleared()
        /**
         * The sender is detached through its listeners collection with removeWeakListener, while
         * the socket repository below uses its own removeListener.
         */
        repository.messagesSender.apply {
            listeners.removeWeakListener(this@MainScreenViewModel)
        }
        repository.socketRepository.apply {
            removeListener(this@MainScreenViewModel)
        }
    }
}
