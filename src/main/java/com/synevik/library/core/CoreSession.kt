/*
 * Drives the chat library's session state (IDLE, LOADING, READY, HIDDEN and the error states) and
 * broadcasts each change as an "HC_STATE" intent. initialize clears stored session data when the
 * registration differs, saves options, then hands off to runInitialization. runInitialization
 * loads application data, connects sockets, registers or updates the user and starts a ping task.
 * Callbacks from the message sender and the socket repository update stored user, settings and
 * customer state. previousState lets a chat hidden by settings return to the state it had before.
 */
package com.synevik.library.core

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.FirebaseApp
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.InitModel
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
import app.socket.listeners.SocketRepository
import app.viewmodel.PingTask
import app.viewmodel.PushTokenRefresher
import app.bottommenu.util.ViewUtils
import messages.send.MessagesSender
import messages.send.OutgoingMessage
import o.j.a.d.e.q.ChatHelpers
import org.koin.core.Koin
import org.koin.core.KoinComponent
import kotlinx.coroutines.launch

internal class CoreSession(
    context: Context,
    repository: ChatRepository,
) : BaseViewModel2(context, repository), MessagesSender.MessageSenderListener, SocketRepository.SocketListener, KoinComponent {

    /**
     * Holds the state in effect before the latest setState; onSettingsUpdated restores it when the
     * chat is enabled again.
     */
    private var previousState = SyneVik.State.IDLE
    var state = this.previousState
        private set

    /**
     * Koin lookups resolve against SyneVik.koinApp's container.
     */
    override fun getKoin(): Koin = SyneVik.koinApp.koin

    init {
        // Both listeners are registered at construction, so sender and socket callbacks below can
        // arrive before initialize runs.
        repository.messagesSender.addListener(this)
        repository.socketRepository.addListener(this)
    }

    /**
     * A null result from updateUser throws. The "user_blocked" message is matched in
     * runInitialization to choose ERROR_BLOCKED_USER. The callback sees the updated user only when
     * every step succeeds.
     */
    suspend fun registerDeviceOrUpdate(user: HCUser? = null, updateOnly: Boolean = false, callback: Callback<HCUser?>? = null) {
        val deviceRequest = buildDeviceRequest(user)
        val updatedUser: HCUser? = this.repository.updateUser(deviceRequest.data, updateOnly)
            ?: throw Exception("Can't update user. Something went wrong.")

        if (this.isUserBlocked()) {
            setState(SyneVik.State.ERROR_BLOCKED_USER)
            throw Exception("user_blocked")
        }

        // Only error states are cleared to READY here; LOADING or HIDDEN are left for the caller
        // to settle.
        if (state.isError()) {
            setState(SyneVik.State.READY)
        }

        repository.checkCustomerHaveChats()

        callback?.onSuccess(updatedUser)
    }

    /**
     * previousState is captured before the overwrite; with a null context the state still changes
     * but nothing is broadcast.
     */
    fun setState(state: SyneVik.State) {
        this.previousState = this.state
        this.state = state
        this.context?.sendBroadcast(Intent("HC_STATE").apply {
            putExtra("HC_STATE_TYPE", state)
        })
    }

    fun initialize(organization: String, applicationId: Int, secret: String, userModel: HCUser?, callback: Callback<Any>?, options: HCOptions?) {

        val initModel = InitModel(organization, applicationId, secret)
        // With no user passed in, the stored customer is reused.
        val user = userModel ?: this.getCurrentUser()

        launch {
            // Stored session data is reset only when the init parameters change
            val currentInitModel = repository.secureRepository.getRegistration()
            if (currentInitModel != initModel) {
                repository.settingsRepository.clear()
                repository.customerRepository.clearSession(isInitialization = true)
                // This clears the tokens of the previously stored model's organization (on a first
                // run, of the last stored user) before the new model replaces it.
                repository.secureRepository.clearUser(currentInitModel?.organization)
                repository.secureRepository.setRegistration(initModel)
                // The organization doubles as the domain value.
                repository.domainRepository.setDomain(initModel.organization)
            }
            // Options are saved on every initialize, even when the registration is unchanged.
            repository.settingsRepository.saveOptions(options)

            this@CoreSession.runInitialization(user, callback)
        }
    }

    /**
     * Order matters: sockets connect after application data loads, and initSocket runs only after
     * the user is registered.
     */
    suspend fun runInitialization(user: HCUser?, callback: Callback<Any>?) {
        setState(SyneVik.State.LOADING)
        try {
            repository.loadApplicationData()
            repository.connectSockets()

            if (!repository.memoryRepository.isChatEnabled()) {
                setState(SyneVik.State.HIDDEN)
            }

            if (user != null) {
                // A user with userId "abc" gives updateOnly = true; a null or blank userId gives
                // false.
                val updateOnly = !user.userId.isNullOrBlank()
                this.registerDeviceOrUpdate(user, updateOnly = updateOnly)
                repository.initSocket()
            }
            callback?.onSuccess(Any())

            // PingTask runs in its own coroutine, so the code below does not wait for it.
            launch {
                PingTask(this@CoreSession)()
            }
            // A chat hidden above stays hidden, and READY is what onSettingsUpdated restores once the
            // chat is enabled.
            if (state == SyneVik.State.HIDDEN) previousState = SyneVik.State.READY
            else setState(SyneVik.State.READY)
        } catch (ex: Exception) {
            // Throwable.localizedMessage defaults to message, which can be null, hence the
            // fallback text.
            val message = ex.localizedMessage ?: "application: unknown error"
            Log.e("HCLog", message)
            ex.printStackTrace()
            callback?.onError(message)

            // "user_blocked" from registerDeviceOrUpdate maps to ERROR_BLOCKED_USER; any other
            // failure, including "Can't update user...", maps to ERROR_INITIALIZATION.
            setState(if (message == "user_blocked") SyneVik.State.ERROR_BLOCKED_USER else SyneVik.State.ERROR_INITIALIZATION)
        }

    }

    fun logout(callback: Callback<Any?>?) {
        // Notifications are cancelled right away, before the coroutine starts.
        ChatHelpers.cancelNotifications(this.context, null, true)

        launch {

            try {
                repository.logout()
                // With a Firebase app present, the callback is handed to PushTokenRefresher on a
                // new thread; otherwise it succeeds at once.
                if (FirebaseApp.getApps(context).isNotEmpty()) {
                    Thread(PushTokenRefresher(this@CoreSession, callback)).start()
                } else {
                    callback?.onSuccess(null)
                }

            } catch (ex: Exception) { // a failed logout is still reported to the callback as success
                callback?.onSuccess(null)
            }
            // Runs after the thread starts, so READY can be set before PushTokenRefresher reports
            // to the callback.
            setState(SyneVik.State.READY)
        }
    }

    /**
     * The event is sent even for a null message, with null data, but customer state changes only
     * for a non-null message.
     */
    override fun onMessageSent(message: NMessage?) {
        ChatHelpers.sendEvent(
            context,
            SyneVik.Event.MESSAGE_SENDING,
            data = mapOf("data" to message?.getNonBlankText())
        )

        message?.let {
            repository.setCustomerState(message.chat, message.isBroadcast())
        }
    }

    /**
     * The incoming code is not forwarded; receivers get the fixed "error_message_sending" value.
     */
    override fun onError(messageCode: String) {
        ChatHelpers.sendEvent(
            context,
            SyneVik.Event.MESSAGE_SENDING,
            data = mapOf("error" to "error_message_sending")
        )
    }

    fun getCurrentUser(): HCUser? {
        return repository.getCustomer()
    }

    /**
     * Sends the text to the customer's last chat, or to a new one.
     */
    fun sendMessage(forceNewChat: Boolean, text: String) {
        // With forceNewChat, chatId is null, and isBroadcast is then false as well.
        val chatId = if (forceNewChat) null else repository.getCustomerId()
        val isBroadcast = chatId != null && repository.customerRepository.lastChatBroadcast
        repository.messagesSender.sendText(chatId, text, null, isBroadcast)
    }

    fun isUserBlocked(): Boolean {
        return getCurrentUser()?.blocked == true
    }

    /**
     * A reconnect triggers a full logout; READY is set both by logout and again in this callback's
     * onSuccess.
     */
    override fun onReconnected() {
        Log.e("onLogout", "onLogout called")
        this.logout(object: Callback<Any?>() {
            override fun onSuccess(result: Any?) {
                setState(SyneVik.State.READY)
            }

            override fun onError(message: String) {
                ViewUtils.log("HCLog", message)
            }
        })


    }

    override fun onUserOnlineChanged(userChangedData: SUserChanged) {
        // Nothing happens when the event carries no blocked flag.
        userChangedData.isBlocked?.let { isBlocked ->
            repository.customerRepository.getUser()?.let { user ->
                user.blocked = isBlocked
                // The stored user and the in-memory blocked flag change only when a user is
                // stored, but the state below changes either way.
                repository.customerRepository.saveUser(user)
                repository.memoryRepository.setBlocked(isBlocked)
            }

            if (isBlocked) {
                setState(SyneVik.State.ERROR_BLOCKED_USER)
            } else {
                // Unblocking reruns initialization, with no callback, only when the session is
                // currently in ERROR_BLOCKED_USER.
                if (state == SyneVik.State.ERROR_BLOCKED_USER) {
                    launch {
                        val user = repository.getCustomer()
                        runInitialization(user, null)
                    }
                }
            }
        }
    }

    /**
     * The empty overrides here and below leave these socket events unhandled by this class.
     */
    override fun onTeamOnlineChanged(onlineAgentsCount: Int, messagesIds: List<Int>) {}

    override fun onUserChanged(userChangedData: SUserChanged) {
    }

    override fun onMessagesAdded(data: List<OutgoingMessage>) {
    }

    override fun onMessageAdded(message: NMessage) {
    }

    override fun onChatAdded(new: NChatData) {
    }

    override fun onMessagesDeleted(deleted: MessagesSocketDeleted) {
    }

    override fun onMessageEdited(changed: MessageSocketEdit) {

    }

    override fun onUnreadChatsCountChanged(data: SUnreadChatsCount) {
        // Only the event type is broadcast; the counts in data are not attached.
        context?.sendBroadcast(Intent("HC_EVENTS").apply {
            putExtra("HC_EVENT_TYPE", SyneVik.Event.ON_UNREAD_COUNT_CHANGED)
        })
    }

    override fun onUnreadMessagesCountChanged(data: SUnreadMessagesCount) {
    }

    override fun onApplicationSettingsChanged(message: SApplicationSettings) {
        message.let { settings ->
            settings.displayName?.let { repository.memoryRepository.setDisplayName(it) }
            settings.allowFileAttachment?.let { repository.settingsRepository.setAllowFileAttachment(it) }
            settings.waitingMessage?.let { repository.memoryRepository.setWaitingMessage(it) }
            settings.brandingDisabled?.let { repository.settingsRepository.setBrandingVisible(!it) }
            settings.endChatDisabled?.let { repository.memoryRepository.setEndChatEnabled(!it) }
        }
    }

    override fun onSettingsChanged(settings: SSettings) {}

    override fun onSettingsUpdated(settings: SSettings) {
        val chatIsEnabled = settings.chatEnabled
        repository.memoryRepository.setChatEnabled(chatIsEnabled)
        // Example: from READY, a disabling update sets HIDDEN with previousState READY; an
        // enabling update then calls setState(READY).
        this.setState(if (settings.chatEnabled) this.previousState else SyneVik.State.HIDDEN)
    }

    override fun onUserTyping(typingItem: TypingUser) {
    }

    override fun onChatChanged(changed: SChatChanged) {
    }

    override fun onChatUpdated(chatData: NChatData) {
        // Reuses the MESSAGE_SENDING event, carrying the chat's last message text.
        ChatHelpers.sendEvent(
            context,
            SyneVik.Event.MESSAGE_SENDING,
            data = mapOf("data" to chatData.lastMessage?.getNonBlankText())
        )

        // A chat whose type is "broadcastChat" is recorded as broadcast for the customer.
        repository.setCustomerState(chatData.id, chatData.type == "broadcastChat")
    }

    override fun onChatDeleted(deleted: NChatData) {
    }
}
