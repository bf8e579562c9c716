/*
 * Owns three Socket.IO connections, subscribes them to server events whose names embed the
 * organization, user, application or chat, and fans decoded events out to weakly held
 * SocketListener objects. Each subscribe step drops any local handler for the event, asks the
 * server to subscribe with an event_id payload, and then attaches a handler that parses payloads
 * with the shared Gson. organization, userId, secret and applicationId must be set before
 * subscribing, because they are baked into the event names when each call runs. Read receipts flow
 * the other way: the batcher calls onRead, which emits a seen event only while the messaging and
 * typing sockets are both connected.
 */
package app.socket.listeners

import android.util.Log
import app.messages.handler.ReadReceiptBatcher
import app.bottommenu.util.removeWeakListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.SocketTyping
import com.synevik.library.repository.models.socket.TypingUser
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Log tag shared by the handler classes in this package.
 */
internal const val TAG = "HCSocketRepository"

class SocketRepository(val gson: Gson) : ReadReceiptBatcher.ReadMessagesListener {

    /**
     * Within this class, it is only read by the log output of isConnected.
     */
    var initialized = false
    /**
     * Interpolated into every event name and sent in the register payload. A null value becomes
     * the text null inside names, as in chat[null][42].added.
     */
    var organization: String? = null
    var secret: String? = null
    /**
     * messagingSocket carries the chat, message, broadcast, navCounters and one agent
     * subscription, plus the seen emits. typingSocket carries registration, organization and
     * typing events. agentSocket carries only its agent change event.
     */
    var messagingSocket: Socket? = null
    var typingSocket: Socket? = null
    var agentSocket: Socket? = null
    /**
     * Like initialized, within this class it is only logged by isConnected.
     */
    var initCount = 0
    /**
     * The default -1 stays in names such as application[org1][android][-1].changed until a real id
     * is assigned. userId likewise appears as -1 in chat and message names until set.
     */
    var applicationId: Int = -1
    var userId = -1

    /**
     * Weak references let a listener be collected without a call to removeListener; a collected
     * entry returns null from get() and every dispatch skips it. WeakReference compares by
     * identity, so adding the same listener twice leaves two entries and it is called twice.
     */
    val listeners = mutableSetOf<WeakReference<SocketListener>>()

    /**
     * Batches the read marks of messages per chat before the listeners hear of them.
     */
    val readReceiptBatcher = ReadReceiptBatcher(listener = this)

    /**
     * Sends register on the typing socket with this user's organization, id and secret and type
     * users. If typingSocket is null, nothing is sent but the log line still prints.
     */
    fun emitOnline() {
        val data = hashMapOf<String, Any?>().apply {
            put("organization", organization)
            put("id", userId)
            put("secret", secret)
            put("type", "users")
        }
        typingSocket?.emit("register", JSONObject(data))
        Log.i(TAG, "emitOnline")
    }

    /**
     * Subscribes three typing-socket events: the chat_enabled toggle goes to SettingsHandler,
     * team_online to SettingsUpdateHandler, and this app's Android application changes to
     * ApplicationSettingsHandler.
     */
    fun subscribeOrganizationEvents() {
        typingSocket?.apply {
            var event = "organization[$organization].chat_enabled.changed"
            // Clearing old handlers first keeps repeated refreshTyping calls from attaching a
            // second handler that would deliver each event twice.
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            // The repository is passed both as the Gson source and as the owner whose listener set
            // receives the result.
            on(event, SettingsHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "organization[$organization].team_online.changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, SettingsUpdateHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "application[$organization][android][$applicationId].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, ApplicationSettingsHandler(this@SocketRepository, event, null, this@SocketRepository))

            Log.i(TAG, "subscribed: $event")
        }
    }

    /**
     * Subscribes thirteen events on the messaging socket, each with its own handler. With
     * organization org1 and userId 42, the first is chat[org1][42].unreadMessagesCount. Because
     * every event is cleared before it is attached, this can be called repeatedly without stacking
     * handlers.
     */
    fun subscribeChatEvents() {
        messagingSocket?.apply {
            var event = "chat[$organization][$userId].unreadMessagesCount"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, UnreadCountHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "navCounters[$organization][$userId].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, UnreadCountListener(this@SocketRepository, event, owner = this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "message[$organization][$userId].added"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, NewMessageHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "message[$organization][$userId].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, MessageEditHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "message[$organization][$userId].deleted"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, MessagesDeletedHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "chat[$organization][$userId].added"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, ChatDataHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "chat[$organization][$userId].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, ChatChangedHandler(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "chat[$organization][$userId].deleted"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            // ChatDeletedHandler and MessageAddedHandler are built without a key, so their
            // payloads reach Gson without the field check.
            on(event, ChatDeletedHandler(this@SocketRepository, event, owner = this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "broadcastMessage[$organization][$userId].added"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, MessageAddedHandler(this@SocketRepository, event, owner = this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "broadcastChat[$organization][$userId].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, ChatChangedHandler2(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "broadcastChat[$organization][$userId].added"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, ChatDataHandler2(this@SocketRepository, event, null, this@SocketRepository))
            Log.i(TAG, "subscribed: $event")

            event = "broadcastChat[$organization][$userId].deleted"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            // MessageLogHandler is constructed without an owner argument, unlike the other
            // handlers here.
            on(event, MessageLogHandler(this@SocketRepository, event, null))
            Log.i(TAG, "subscribed: $event")

            // The same agent event is also subscribed on agentSocket by subscribeAgentEvents.
            // These are separate connections, so the unsubscribe here leaves the agentSocket
            // handler in place.
            event = "agent[$organization].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, UserChangedSecondHandler(this@SocketRepository, event, null, this@SocketRepository))

            Log.i(TAG, "subscribed: $event")
        }
    }

    fun subscribeAgentEvents() {
        agentSocket?.apply {
            var event = "agent[$organization].changed"
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, UserChangedHandler(this@SocketRepository, event, null, this@SocketRepository))

            Log.i(TAG, "subscribed: $event")
        }
    }

    /**
     * Removes each registered handler one by one, then off(event) clears whatever remains for that
     * event on this emitter. Only local handlers are affected; no unsubscribe message goes to the
     * server.
     */
    fun unsubscribeEvent(socket: Socket, event: String) {
        if (socket.hasListeners(event)) {
            socket.listeners(event)?.let { it.forEach { socket.off(event, it) } }
        }
        socket.off(event)
    }

    /**
     * Subscribes to typing notices for one chat, for example typingInsight[org1][7] for chatId 7.
     * Subscriptions for earlier chats stay active, since only this event's handlers are replaced.
     */
    fun subscribeTyping(chatId: Int) {
        val event = "typingInsight[$organization][$chatId]"
        typingSocket?.apply {
            unsubscribeEvent(this, event)
            emit("subscribe", buildEventPayload(event))
            on(event, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    if (args.isNullOrEmpty()) {
                        Log.i(TAG, "$event: can't retrieve message")
                        return
                    }
                    var message: String? = args[0].toString()
                    Log.i(TAG, "$event: $message")
                    "user".let {
                        val json = JsonParser.parseString(message).asJsonObject
                        if (json.has("user")) {
                            message = json.toString()
                        } else {
                            message = null
                        }
                    }
                    message?.let {
                        val token = object : TypeToken<SocketTyping>() {

                        }
                        val typing = gson.fromJson<SocketTyping>(message, token.type)
                        // A decoded object with a null user reaches no listener.
                        typing.user?.let { user ->
                            listeners.forEach {
                                val listener = it.get()
                                listener?.onUserTyping(user)
                            }
                        }
                    }
                }
            })
            Log.i(TAG, "subscribed: $event")
        }
    }

    /**
     * Registers this user on the typing socket and subscribes to the organization's events.
     */
    fun refreshTyping() {
        // The register message is emitted before the subscribe requests on the same socket.
        emitOnline()
        subscribeOrganizationEvents()
    }

    /**
     * Both one-line refreshers simply rerun the subscriptions for their socket.
     */
    fun refreshOnliner() = subscribeAgentEvents()

    fun refreshMessaging() = subscribeChatEvents()

    /**
     * Tells the listeners that a socket has reconnected, after which they may have missed events.
     */
    fun resubscribe() {
        // Only notifies live listeners; nothing is emitted and no subscription is renewed here.
        listeners.forEach { it.get()?.onReconnected() }
    }

    /**
     * Tells the server which messages the customer has seen.
     */
    fun emitSeen(messageIds: List<Int>) {
        // With organization org1, userId 42 and ids [5, 6], this sends {event_id:
        // message[org1][42].seen, event_data: {ids: [5, 6]}} on the message channel. Nothing is
        // sent if messagingSocket is null.
        val event = mapOf(
            "event_id" to "message[$organization][$userId].seen",
            "event_data" to mapOf("ids" to messageIds)
        )
        messagingSocket?.emit("message", JSONObject(event))
    }

    fun addListener(listener: SocketListener) {
        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: SocketListener) {
        listeners.removeWeakListener(listener)
    }

    /**
     * Called by readReceiptBatcher with a batch of ids. An empty batch, or one arriving while
     * either socket is down, is dropped here rather than kept.
     */
    override fun onRead(messageIds: List<Int>) {
        if (isConnected() && messageIds.isNotEmpty()) emitSeen(messageIds)
    }

    /**
     * Callbacks the event handlers fan out to, each handler calling one method. For example,
     * ChatDeletedHandler calls onChatDeleted and the typing listener calls onUserTyping.
     */
    interface SocketListener {
        fun onMessageAdded(message: NMessage)
        fun onMessageEdited(message: MessageSocketEdit)
        fun onMessagesDeleted(messages: MessagesSocketDeleted)
        fun onChatAdded(chat: NChatData)
        fun onChatChanged(changes: SChatChanged)
        fun onChatDeleted(chat: NChatData)
        fun onUserTyping(user: TypingUser)
        fun onUnreadChatsCountChanged(unreadChatsCount: SUnreadChatsCount)
        fun onUnreadMessagesCountChanged(unreadMessagesCount: SUnreadMessagesCount)
        fun onSettingsChanged(settings: SSettings)
        fun onSettingsUpdated(settings: SSettings)
        fun onApplicationSettingsChanged(applicationSettings: SApplicationSettings)
        fun onUserChanged(changes: SUserChanged)
        fun onUserOnlineChanged(user: SUserChanged)
        fun onTeamOnlineChanged(teamId: Int, ids: List<Int>)
        fun onReconnected()
    }

    /**
     * agentSocket is not checked, so this can be true while the agent connection is down. A null
     * socket counts as not connected, because null == true is false.
     */
    fun isConnected(): Boolean {
        Log.i(TAG, "init count: $initCount\n" +
                "isInitialized: $initialized\n" +
                "messagingSocket connected: ${messagingSocket?.connected()}\n" +
                "typingSocket connected: ${typingSocket?.connected()}")
        return messagingSocket?.connected() == true && typingSocket?.connected() == true
    }

    companion object {
        /**
         * Builds the {event_id: event} body sent with every subscribe request.
         */
        fun buildEventPayload(event: String) = JSONObject(mapOf("event_id" to event))
    }
}
