/*
 * Drives one conversation: chatId and isNewChat decide what every call does, and the view reads
 * LiveData state and one-shot events. It listens to the socket repository and to the message
 * sender, whose callbacks arrive off the main thread. Events are therefore set through a
 * main-thread Handler and state is posted. A new chat starts in onChatReady and is created by the
 * first message from sendMessage. It becomes a normal chat in onChatUpdated, which opens the
 * sockets and loads the first page. The view model removes itself from the socket repository when
 * it is cleared.
 */
package com.synevik.library.presentation.viewmodels.chat

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.chat.BroadcastClickedCoroutine
import app.chat.BroadcastOpenedCoroutine
import app.chat.MessagesRequestCoroutine
import app.chat.MetricsDelegate
import app.chat.ChatStatusRunnable
import app.chat.broadcastRepliedCoroutine
import app.chat.message.model.ContentType
import app.chat.message.model.Message
import app.chat.model.ChatConnectionState
import app.chat.model.ChatInfo
import app.chat.model.CustomerModel
import app.data.remote.ReadChatCoroutine
import app.liveevent.OneShotLiveData
import app.repository.ChatRepository
import app.resources.dimen.config.ClientConfig
import app.socket.listeners.SocketRepository
import com.synevik.library.core.models.user.HCUser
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
import com.synevik.library.ui.models.chat.AgentEvent
import com.synevik.library.ui.models.chat.AgentEventType
import com.synevik.library.ui.screens.chat.events.ChatUiEvent
import com.synevik.library.ui.screens.chat.events.MessageEvent
import com.synevik.library.viewmodel.BaseViewModel2
import java.io.File
import kotlinx.coroutines.launch
import messages.send.MessagesSender
import messages.send.OutgoingMessage
import okhttp3.OkHttpClient

/**
 * The conversation screen's view model: the open chat, its messages page by page, and the socket
 * and sender events that concern it.
 */
class ChatViewModel(
    context: Context,
    chatRepository: ChatRepository,
    config: ClientConfig
) : BaseViewModel2(context, chatRepository),
    SocketRepository.SocketListener,
    MessagesSender.MessageSenderListener,
    MetricsDelegate.Listener {

    /**
     * Stays -1 until the chat is known; message and chat events are compared with it, so a new
     * chat ignores them.
     */
    var chatId = -1
    /**
     * Broadcast chats send with the broadcast flag, skip read marking and may get a ratingHandler.
     */
    var isBroadcast = false
    /**
     * While true, loadMessages returns at once, and sends go to no chat, which creates one.
     */
    var isNewChat = true
    /**
     * Set as a load starts, so a second call in the meantime returns at once.
     */
    var isLoadingMessages = false
    var chatInfo: ChatInfo? = null

    /**
     * The broadcast whose opening was reported; the customer's first reply is reported on it too.
     */
    internal var ratingHandler: MetricsDelegate? = null

    /**
     * Keeps insertion order and no duplicates, so mapAgents lists each agent once, in the order
     * first added.
     */
    val agentIds: MutableSet<Int> = LinkedHashSet()
    /**
     * Read from the repository on each access, so it reflects a customer created after
     * construction.
     */
    val customer: CustomerModel?
        get() = repository.getCustomerUser()
    val supportUser: CustomerModel = getSupportTeam(null)
    /**
     * Falls back to a default client when the config has none.
     */
    val videoPreviewClient: OkHttpClient = config.okHttpClient ?: OkHttpClient()

    val isChatEnabled: Boolean
        get() = repository.memoryRepository.isChatEnabled()

    val chat = MutableLiveData<ChatInfo?>()
    val connectionState = MutableLiveData<ChatConnectionState>()
    val toolbarAgents = MutableLiveData<List<CustomerModel>>()
    val newMessages = MutableLiveData<List<Message>>()
    val readMessageIds = MutableLiveData<List<Int>>()
    val loadingState = MutableLiveData<LoadingState>()
    /**
     * First-page state goes to loadingState and later pages to paginationState; setLoading picks
     * one.
     */
    val paginationState = MutableLiveData<LoadingState>()
    val customerLoaded = MutableLiveData<Boolean>()
    val unreadCount = MutableLiveData<Int>()
    /**
     * Events go here, each set on the main thread through main, one per post.
     */
    val messageEvents = OneShotLiveData<MessageEvent>()
    val agentEvents = OneShotLiveData<AgentEvent>()
    val uiEvents = OneShotLiveData<ChatUiEvent>()

    /**
     * Socket and sender callbacks arrive off the main thread; events are set on it one by one, so
     * none is merged away as with postValue.
     */
    private val main = Handler(Looper.getMainLooper())

    fun isTeamOnline(): Boolean = repository.memoryRepository.teamOnline

    fun isFileUploadAllowed(): Boolean = repository.settingsRepository.isAttachmentsEnabled()

    fun isBrandingVisible(): Boolean = repository.settingsRepository.isBrandingEnabled()

    /**
     * Home leads back to the chats list when the customer has other chats; otherwise it closes.
     */
    fun shouldOpenChatsList(): Boolean = repository.memoryRepository.isSupportEnabled()

    /**
     * One CustomerModel per id, in the set's order.
     */
    fun mapAgents(ids: Set<Int>): List<CustomerModel> = ids.map { getSupportTeam(it) }

    fun getUser(id: Int): CustomerModel = getSupportTeam(id)

    /**
     * Runs once per chat view, which removes the sender listener again when it is destroyed. A new
     * chat asks for the pre-chat form while the customer is unknown and the form is set up, and
     * otherwise shows the welcome form until its first message starts the chat.
     */
    fun onChatReady() {
        repository.messagesSender.addListener(this)
        // True exactly when the repository has a customer at this moment.
        customerLoaded.value = customer != null
        // Posted, so that they reach the view once it is started, each in turn.
        main.post { uiEvents.setValue(if (isTeamOnline()) ChatUiEvent.TeamOnline else ChatUiEvent.TeamOffline) }
        // Example: a new chat with no customer and a form of two items shows the form; a new chat
        // with a customer gets the welcome form; an existing chat gets neither.
        if (isNewChat && customer == null && options.dorveNoData.isNotEmpty()) {
            main.post { uiEvents.setValue(ChatUiEvent.ShowDorveNo) }
        } else if (isNewChat) {
            main.post { uiEvents.setValue(ChatUiEvent.ShowWelcomeForm) }
        }
    }

    /**
     * Page 0 is the first load and reports through loadingState; later pages through
     * paginationState. A new chat has no messages to load.
     */
    fun loadMessages(page: Int) {
        // A new chat has no id to load from, and overlapping loads are refused.
        if (isNewChat || isLoadingMessages) return
        isLoadingMessages = true
        launch {
            // Page size is 20; page == 0 flags the first load, and each page's messages are posted
            // to newMessages.
            MessagesRequestCoroutine(this@ChatViewModel, page == 0, "messages", { _, messages ->
                newMessages.postValue(messages)
                // Only the first notification message seen in a broadcast chat creates the
                // MetricsDelegate, so the opening is reported once per view model.
                if (isBroadcast && ratingHandler == null) {
                    messages.firstOrNull { it.notification != null }?.notification?.let { notification ->
                        val metrics = MetricsDelegate(repository, notification, this@ChatViewModel)
                        ratingHandler = metrics
                        metrics.launch { BroadcastOpenedCoroutine(metrics).invokeSuspend() }
                    }
                }
            }, page, 20, null).invokeSuspend()
        }
    }

    fun setLoading(loading: Boolean, state: LoadingState) {
        // Posted, so it can be called from any thread.
        if (loading) loadingState.postValue(state) else paginationState.postValue(state)
    }

    /**
     * A new chat is created by its first message; the sender reports it through onChatUpdated.
     */
    fun sendMessage(text: String? = null, fileUri: Uri? = null) {
        // A null target makes the sender create the chat.
        val target = if (isNewChat) null else chatId
        // Text takes precedence when both are given.
        if (text != null) {
            repository.messagesSender.sendText(target, text, null, isBroadcast)
        } else if (fileUri != null) {
            repository.messagesSender.sendFromUri(target, fileUri, isBroadcast)
        }
        // In a broadcast whose opening was reported, each call also reports a reply.
        ratingHandler?.let { metrics -> metrics.launch { broadcastRepliedCoroutine(metrics) } }
    }

    /**
     * Marks the open chat's messages as read on the server.
     */
    fun markMessagesRead() {
        // This call marks neither new chats nor broadcasts; a failure is only printed.
        if (!isNewChat && !isBroadcast) launch {
            try {
                ReadChatCoroutine(repository.remoteRepository, true, chatId)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports a click on a broadcast's link or button.
     */
    fun trackClick(type: Message.Notification.NotificationType?, id: Int?) {
        // Both values are needed; each click gets its own MetricsDelegate.
        if (type == null || id == null) return
        val metrics = MetricsDelegate(repository, Message.Notification(id, type), this)
        metrics.launch { BroadcastClickedCoroutine(metrics, type, id).invokeSuspend() }
    }

    fun updateUser(user: HCUser) {
        launch {
            try {
                repository.updateUser(buildDeviceRequest(user).data, false)
                // Set only after the update succeeds; a failure is only printed.
                customerLoaded.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops socket callbacks into a view model that no longer has a view.
        repository.socketRepository.removeListener(this)
    }

    override fun onMessageAdded(message: NMessage) {
        // A message with chat 0 belongs to a broadcast, so its broadcastChat is compared instead:
        // chat 0 with broadcastChat 42 matches chatId 42.
        val id = if (message.chat == 0) message.broadcastChat else message.chat
        if (id == chatId) main.post { messageEvents.setValue(MessageEvent.Pushed(listOf(Message(message)))) }
    }

    override fun onMessageEdited(message: MessageSocketEdit) {
        // An edit that marks the message read becomes a read receipt; any other edit in this chat
        // replaces the message's text in the list.
        if (message.chat == chatId && message.read) readMessageIds.postValue(listOf(message.id))
        else if (message.chat == chatId) main.post { messageEvents.setValue(MessageEvent.Updated(listOf(message.toMessage()))) }
    }

    override fun onMessagesDeleted(messages: MessagesSocketDeleted) {
        // One Removed event per id, each with a Message that carries only that id.
        if (messages.chat == chatId) messages.ids.forEach { id ->
            main.post { messageEvents.setValue(MessageEvent.Removed(listOf(Message().also { it.id = id }))) }
        }
    }

    override fun onChatAdded(chat: NChatData) {
    }

    /**
     * A status of 5 closes the chat and asks for its rating.
     */
    override fun onChatChanged(changes: SChatChanged) {
        if (changes.id != chatId) return
        // Runs on the callback's thread for every change to this chat.
        ChatStatusRunnable(this).run()
        if (changes.status == 5) main.post { uiEvents.setValue(ChatUiEvent.ShowRating) }
    }

    override fun onChatDeleted(chat: NChatData) {
        // Deleting this chat sends the view home.
        if (chat.id == chatId) main.post { uiEvents.setValue(ChatUiEvent.NavigateHome) }
    }

    override fun onUserTyping(user: TypingUser) {
        // Carries the typing user's id and the user itself.
        main.post { agentEvents.setValue(AgentEvent(AgentEventType.TYPING, user.id, user)) }
    }

    override fun onUnreadChatsCountChanged(unreadChatsCount: SUnreadChatsCount) {
        unreadCount.postValue(unreadChatsCount.unreadChatsCount)
    }

    override fun onUnreadMessagesCountChanged(unreadMessagesCount: SUnreadMessagesCount) {
    }

    override fun onSettingsChanged(settings: SSettings) {
        // Handled exactly like onSettingsUpdated.
        onSettingsUpdated(settings)
    }

    override fun onSettingsUpdated(settings: SSettings) {
        // Stored before the event is posted, so isTeamOnline already returns the new value when
        // the view handles the event.
        repository.memoryRepository.teamOnline = settings.teamOnline
        main.post { uiEvents.setValue(if (settings.teamOnline) ChatUiEvent.TeamOnline else ChatUiEvent.TeamOffline) }
    }

    override fun onApplicationSettingsChanged(applicationSettings: SApplicationSettings) {
    }

    override fun onUserChanged(changes: SUserChanged) {
    }

    override fun onUserOnlineChanged(user: SUserChanged) {
        // A change without an online value is ignored.
        val online = user.online ?: return
        main.post { agentEvents.setValue(AgentEvent(if (online) AgentEventType.ONLINE else AgentEventType.OFFLINE, user.id)) }
    }

    /** The read-receipt batcher's call: these messages of that chat were read. */
    override fun onTeamOnlineChanged(teamId: Int, ids: List<Int>) {
        if (teamId == chatId) readMessageIds.postValue(ids)
    }

    override fun onReconnected() {
        // Reloads the first page after a reconnect, subject to the guards in loadMessages.
        loadMessages(0)
    }

    override fun onError(message: String) {
        // Every error the sender or the socket reports reaches the view as an Error event.
        main.post { uiEvents.setValue(ChatUiEvent.Error(message)) }
    }

    /** The customer's messages show at once, under the cid that each comes back with once sent. */
    override fun onMessagesAdded(messages: List<OutgoingMessage>) {
        if (messages.any { it.retryCount == chatId }) main.post {
            messageEvents.setValue(MessageEvent.Pushed(messages.map { sent ->
                Message().also {
                    it.chatId = sent.cid
                    it.text = sent.text
                    it.role = "customer"
                    it.senderRole = Message.SenderRole.CUSTOMER
                    it.createdAt = sent.timestamp
                    // a file shows from its local copy, as a file:// address, until the sent message replaces it
                    sent.file?.let { f -> it.setFileInfo(sent.text, f.originalFilename, f.cdnName, f.resourceType, f.extension, f.size, f.localPath?.let { p -> Uri.fromFile(File(p)).toString() }) }
                    // No file gives a text row, an image file gives an image row, and any other
                    // file gives a file row.
                    it.contentType = when {
                        it.file == null -> ContentType.TEXT_CUSTOMER
                        it.file?.type == Message.FileInfo.FileType.IMAGE -> ContentType.IMAGE_CUSTOMER
                        else -> ContentType.FILE_CUSTOMER
                    }
                }
            }))
        }
    }

    /** The edited message as the list shows it: its new text under its id. */
    private fun MessageSocketEdit.toMessage() = Message().also { it.id = id; it.parseContent(text, from); it.role = from; it.edited = true }

    override fun onMessageSent(message: NMessage?) {
        // A sent message takes the same path as a socket message, so the chat id check applies;
        // null is ignored.
        if (message != null) onMessageAdded(message)
    }

    /**
     * The sender created the chat that this screen's first message started.
     */
    override fun onChatUpdated(chat: NChatData) {
        // Only the first update of a new chat counts; later ones change nothing.
        if (!isNewChat) return
        // chatId is set and isNewChat cleared before the subscription and the load, which both
        // need them; with isNewChat still true, loadMessages would return at once.
        chatId = chat.id
        isNewChat = false
        repository.socketRepository.subscribeTyping(chatId)
        // the first chat made the customer: its sockets open now
        repository.initSocket()
        loadMessages(0)
        main.post {
            // One post, so ChatStarted always reaches the view before HideWelcomeForm.
            uiEvents.setValue(ChatUiEvent.ChatStarted)
            uiEvents.setValue(ChatUiEvent.HideWelcomeForm)
        }
    }
}
