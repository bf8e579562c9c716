package com.synevik.library.ui.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.synevik.library.repository.models.LoadingState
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
import kotlinx.coroutines.launch
import app.chat.model.ChatListItem
import app.chat.model.CustomerModel
import app.chat.message.model.Message
import app.chats.list.ChatsListListener
import app.chats.list.ChatsUpdatesDelegate
import app.chats.list.MakeChatsRequest
import app.repository.ChatRepository
import app.socket.listeners.SocketRepository
import app.liveevent.OneShotLiveData

@Suppress("JAVA_CLASS_ON_COMPANION")
internal class ChatSocket(
    context: Context,
    repository: ChatRepository
) : BaseViewModel2(context, repository), SocketRepository.SocketListener {

    val loadingState = MutableLiveData<LoadingState>()
    val loadingEvents = OneShotLiveData<LoadingState>()
    val refreshEvents = OneShotLiveData<Boolean>()

    val chatUpdates = MutableLiveData<Pair<Int, ChatListItem>>()
    val chatsList = MutableLiveData<List<ChatListItem>>()

    /**
     * Values are nullable, so a customer with no known status is stored as null, which differs
     * from false.
     */
    val onlineStatuses = ArrayMap<Int, Boolean?>()

    val chats: MutableList<ChatListItem> = ArrayList()

    val chatStore: ChatsUpdatesDelegate = ChatsUpdatesDelegate(ChatsListListener(this))

    val chatDao: CustomerModel? = repository.getCustomerUser()

    private val onlineDebouncer = DebouncedHandler {
        refreshEvents.postValue(true)
    }

    /**
     * Registers for socket events; onCleared must remove this listener, or the repository keeps
     * this view model reachable.
     */
    init {
        repository.socketRepository.addListener(this)
        // Seeding from known customers means onUserChanged triggers a refresh only on a real
        // status change.
        onlineStatuses.putAll(repository.memoryRepository.customers()
                .map { customer ->
                    val id = customer.id
                    val isOnline = customer.isOnline
                    return@map Pair(id, isOnline)
                }
        )
    }

    var chatsRequested = false

    var query: ChatFilter = ChatFilter()

    var unreadChatsCount: Int = 0

    fun loadChats(filter: ChatFilter) {

        // Only the first call on this instance starts a request; later calls return at once while
        // the flag stays true.
        if (chatsRequested) {
            return
        }

        chatsRequested = true

        // Offset 0 means the first page, so stored ids are cleared rather than appended to.
        launch {
                MakeChatsRequest(
                        screenModel = this@ChatSocket,
                        request = filter,
                        refresh = filter.offset == 0,
                        page = filter.offset,
                        callback = { _, items ->
                            chatsList.postValue(items)
                            if (filter.offset == 0) {
                                // A first page replaces everything held. The unread count covers
                                // this page only: unread counts 3, 0 and 1 give 2.
                                chats.clear()
                                chatStore.chatIds.clear()
                                unreadChatsCount = items.filter { it.unreadCount > 0 }.size
                            }
                            chatStore.addChatIds(items.map { it.chatId })
                            chats.addAll(items)
                        }
                )()
        }
    }

    override fun onMessageAdded(message: NMessage) {
        val chat = ChatListItem()
        // A chat of 0 marks a broadcast message, so the broadcast chat id is used instead.
        chat.chatId = if (message.chat == 0) message.broadcastChat else message.chat
        chat.lastMessage = Message(message)
        chat.lastActivityTime = message.createdAt.timeMilliseconds
        message.agent?.let { chat.communicatedAgentIds.add(it.toInt()) }
        chatStore.addMessage(chat)
    }

    override fun onChatAdded(data: NChatData) {
        chatStore + ChatListItem(data)
    }

    override fun onTeamOnlineChanged(teamId: Int, messagesIds: List<Int>) {
    }

    override fun onUserOnlineChanged(userChangedData: SUserChanged) {
    }

    override fun onChatChanged(changed: SChatChanged) {
        val chat = ChatListItem().apply {
            this.chatId = changed.id
            this.lastActivityTime = changed.lastMessageAt.timeMilliseconds
            changed.status?.let { status ->
                isClosed = status.toInt() == 5
                currentAgentId = changed.status
            }
            if (this.lastAgentId != null) {
                lastAgentId = changed.agent
            }
            // When present, this overrides any lastAgentId set just above.
            changed.lastCommunicatedAgentId?.let { lastAgentId = it.toInt() }
        }
        chatStore + chat
    }

    override fun onSettingsChanged(settings: SSettings) {
    }

    override fun onUserTyping(typingItem: TypingUser) {
    }

    override fun onMessageEdited(changed: MessageSocketEdit) {
    }

    override fun onMessagesDeleted(deleted: MessagesSocketDeleted) {
    }

    override fun onUserChanged(userChangedData: SUserChanged) {
        val online = userChangedData.online
        userChangedData.id.let {
            // Compares nullable values, so a change from null to false also counts and queues a
            // refresh.
            if (onlineStatuses[it] != online) {
                onlineStatuses[it] = online
                onlineDebouncer
                        .insert()
                        .debounce()
            }
        }
    }

    override fun onChatDeleted(deleted: NChatData) {
        chatStore - ChatListItem(deleted)
    }

    override fun onApplicationSettingsChanged(message: SApplicationSettings) {
    }

    override fun onUnreadChatsCountChanged(data: SUnreadChatsCount) {
        // The server total replaces the count computed from the first page.
        unreadChatsCount = data.unreadChatsCount
    }

    override fun onUnreadMessagesCountChanged(data: SUnreadMessagesCount) {
        val chat = ChatListItem()
        chat.chatId = data.chat
        chat.hasUnread = data.unreadMessagesCount == 0
        chat.isPinned = data.unreadMessagesCount != 0
        chat.unreadCount = data.unreadMessagesCount
        chatStore + chat
    }

    override fun onCleared() {
        super.onCleared()
        repository.socketRepository.removeListener(this)
    }

    override fun onReconnected() {
    }

    override fun onSettingsUpdated(settings: SSettings) {
    }

    /**
     * The defaults ask for the first 20 chats. Offset 0 makes loadChats reset the stored list.
     */
    data class ChatFilter(
        var pageSize: Int = 20,
        var offset: Int = 0,
        var agentId: Int = -1,
        var searchQuery: String? = null,
        val orderBy: String = "unread",
        val pinned: Boolean = false
    )

    /**
     * State set here is kept and handed to new observers, while events are one-shot. Setting a
     * LiveData value this way must happen on the main thread.
     */
    fun postLoadingState(useState: Boolean, state: LoadingState) {
        if (useState) {
            loadingState.value = state
        } else {
            loadingEvents.setValue(state)
        }
    }

    // Schedules the runnable 5 s ahead once five changes have piled up or 5 s have passed since the first one.
    private class DebouncedHandler(private val runnable: Runnable) : Handler(Looper.getMainLooper()) {
        private var lastDispatchTime = 0L
        private var pendingCount = 0

        fun insert(): DebouncedHandler {
            pendingCount++
            return this
        }

        fun debounce(): DebouncedHandler {
            // Each call cancels a run still waiting, even when this call does not schedule a new
            // one.
            removeCallbacks(runnable)
            // The first change after a reset starts the window and counts as 0 ms elapsed.
            val elapsed = if (lastDispatchTime == 0L) {
                lastDispatchTime = System.currentTimeMillis()
                0L
            } else {
                System.currentTimeMillis() - lastDispatchTime
            }
            // A change at 0 s followed by one at 6 s gives 6000 ms, so the run is scheduled. Five
            // changes inside 5 s also schedule it, on the fifth change.
            if (pendingCount >= 5 || elapsed > 5_000L) {
                postDelayed(runnable, 5_000L)
                // Resetting both makes the next change start a new window and a new count.
                lastDispatchTime = 0L
                pendingCount = 0
            }
            return this
        }
    }
}
