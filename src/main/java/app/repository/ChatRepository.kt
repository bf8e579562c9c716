/*
 * Coordinates one customer's chat session: it opens the Socket.IO connections, loads chats,
 * messages, knowledge-base articles and application settings over the remote repository, and keeps
 * local stores in step with the server. connectSockets sets the organization and application id on
 * the socket repository, and initSocket then uses them for the messaging endpoint and the
 * per-customer topics, so connectSockets has to run first. updateUser registers or updates the
 * device and saves the customer id and device id that hasCustomer, initSocket and logout depend
 * on. Flags shared through the memory repository, such as session activity and awaiting-agent
 * state, are written here and read back by other methods, for example loadDepartments.
 */
package app.repository

import app.chat.sdk.network.HcEndpoints
import app.data.repository.StorageRepository
import app.data.repository.chatstate.MemoryRepository
import app.data.repository.local.user.ClientRepository
import app.data.repository.local.domain.DomainRepository
import app.auth.token.SecureRepository
import app.data.repository.local.settings.AdvancedSettingsRepository
import app.data.repository.local.settings.SettingsRepository
import app.data.remote.RemoteRepository
import app.data.remote.getBroadcastChat
import app.data.remote.getBroadcastChatMessages
import app.data.remote.getChat
import app.data.remote.getChatMessages
import app.data.remote.updateUser
import messages.send.MessagesSender
import app.socket.listeners.ChatClearedHandler
import app.socket.listeners.MessagingDisconnectedHandler
import app.socket.listeners.MessagingReconnectedHandler
import app.socket.listeners.OnlinerDisconnectedHandler
import app.socket.listeners.OnlinerReconnectedHandler
import app.socket.listeners.OnlinerUpdateHandler
import app.socket.listeners.SocketRepository
import app.socket.listeners.TypingDisconnectedHandler
import app.socket.listeners.TypingReconnectedHandler
import app.socket.listeners.TypingUpdateHandler
import app.socket.listeners.UnreadCountHandler2
import app.socket.listeners.UserStatusHandler
import app.data.stats.Counters
import app.chat.model.ChatInfo
import app.chat.model.ChatListItem
import app.chat.model.CustomerModel
import app.chat.ui.Department
import app.page.model.Counts
import app.page.model.Page
import app.chat.message.model.Message
import app.bottommenu.util.ViewUtils
import app.core.common.utils.text.extensions.buildAvatarUrl
import app.bottommenu.util.makeInitials
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.mappers.chat.ChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.ChatItemsListMapper
import com.synevik.library.repository.models.mappers.departments.DepartmentItemsListMapper
import com.synevik.library.repository.models.mappers.messages.MessageItemsListMapper
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatResponse
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse
import com.synevik.library.repository.models.remote.messages.NMessagesResponse
import io.socket.client.IO
import io.socket.client.Socket
import java.util.HashMap

class ChatRepository(
    val remoteRepository: RemoteRepository,
    val domainRepository: DomainRepository,

    val secureRepository: SecureRepository,
    val customerRepository: ClientRepository,
    val settingsRepository: SettingsRepository,
    val storageRepository: StorageRepository,
    val advancedSettingsRepository: AdvancedSettingsRepository,

    val socketRepository: SocketRepository,
    val memoryRepository: MemoryRepository,
    val messagesSender: MessagesSender
) {

    /**
     * Reads the session-active flag, which loadApplicationData sets from the server's team-online
     * value; loadDepartments uses it to pick the online or offline department list.
     */
    fun hasCachedData(): Boolean = memoryRepository.isSessionActive()

    /**
     * Reconnects the sockets when the screen comes back and they are not connected.
     */
    fun resume() {
        // Comparing with != true also covers a null typing socket, so a first resume before any
        // connection still connects.
        if (socketRepository.typingSocket?.connected() != true) connectSockets()
    }


    fun connectSockets() {
        val domain = domainRepository.getDomain()
        val registration = secureRepository.getRegistration()
        // Without a stored registration the application id becomes -1; the sockets still connect
        // because only the domain is required.
        val appId: Int = registration?.id ?: -1

        socketRepository.apply {
            // With no domain nothing is connected and the existing sockets and organization stay
            // as they were.
            if (domain != null) {
                organization = domain
                applicationId = appId

                // A system property overrides the endpoint when set; otherwise the URL is built
                // from the organization subdomain and the base domain. The agent socket below uses
                // the same endpoint, and the two differ only by path.
                val endpoint = System.getProperty("stand.in.socket") ?: ("https://" + organization + ".synevik." + HcEndpoints.BASE_DOT_DOMAIN)
                val opts = IO.Options().apply {
                    path = "/socket.io"
                    reconnection = true
                    transports = arrayOf("websocket")
                }
                // The previous socket is disconnected before it is replaced, so repeated calls do
                // not leave an older connection open alongside the new one.
                typingSocket?.disconnect()
                val socket = IO.socket(endpoint, opts).apply {
                    on(Socket.EVENT_CONNECT, TypingUpdateHandler(socketRepository))
                    on("reconnect", TypingReconnectedHandler(this@apply, socketRepository))
                    on(Socket.EVENT_DISCONNECT, TypingDisconnectedHandler(this@apply))
                    connect()
                }
                typingSocket = socket

                val agentEndpoint = System.getProperty("stand.in.socket") ?: ("https://" + organization + ".synevik." + HcEndpoints.BASE_DOT_DOMAIN)
                val agentOpts = IO.Options().apply {
                    reconnection = true
                    path = "/onliner"
                    transports = arrayOf("websocket")
                }
                // Same replace-and-disconnect step as for the typing socket, here on the
                // "/onliner" path for agent presence.
                agentSocket?.disconnect()
                val agentConnection = IO.socket(agentEndpoint, agentOpts).apply {
                    on(Socket.EVENT_CONNECT, OnlinerUpdateHandler(socketRepository))
                    on("reconnect", OnlinerReconnectedHandler(this@apply, socketRepository))
                    on(Socket.EVENT_DISCONNECT, OnlinerDisconnectedHandler(this@apply))
                    connect()
                }
                agentSocket = agentConnection
            }
        }
    }

    /**
     * Opens the messaging socket and subscribes the typing socket to this customer's change and
     * logout topics. It depends on organization from connectSockets and on the user id saved by
     * updateUser.
     */
    fun initSocket() {
        val token = secureRepository.getToken()
        val customerId = customerRepository.userId

        socketRepository.apply {
            secret = token?.token
            // A missing customer id becomes -1, which the check below treats as "not ready" and
            // skips initialization.
            userId = customerId ?: -1
            initCount++

            if (initialized && isConnected() || userId == -1) {
                ViewUtils.log(
                    "HCSocketRepository",
                    "Initializing: skip init. Initializations count: $initCount"
                )
                return@apply
            }
            emitOnline()

            val endpoint = System.getProperty("stand.in.socket") ?: ("https://" + organization + ".synevik." + HcEndpoints.BASE_DOT_DOMAIN)
            val opts = IO.Options().apply {
                reconnection = true
                path = "/service-socket.io"
                transports = arrayOf("websocket")
            }

            messagingSocket?.disconnect()
            val socket = IO.socket(endpoint, opts).apply {
                on(Socket.EVENT_CONNECT, UnreadCountHandler2(socketRepository))
                on("reconnect", MessagingReconnectedHandler(this@apply, socketRepository))
                on(Socket.EVENT_DISCONNECT, MessagingDisconnectedHandler(this@apply))
                connect()
            }
            messagingSocket = socket

            //listen for changes of the customer
            typingSocket?.apply {
                // For organization "org" and user 42 the topic is "customer[org][42].changed".
                val updateAgentTopic = "customer[%s][%s].changed"
                    .format(organization, userId)

                // Handlers left by an earlier call are removed before a new one is added, so a
                // second initSocket does not deliver each event twice.
                if (hasListeners(updateAgentTopic)) {
                    listeners(updateAgentTopic).forEach {
                        off(updateAgentTopic, it)
                    }
                }

                // The server is asked to subscribe before the local handler is attached; both
                // steps are needed for events to reach UserStatusHandler.
                emit("subscribe", SocketRepository.buildEventPayload(updateAgentTopic))
                on(
                    updateAgentTopic,
                    UserStatusHandler(socketRepository, updateAgentTopic, null, socketRepository)
                )
                ViewUtils.log("HCSocketRepository", "subscribed: $updateAgentTopic")

                // subscribe to logout event
                val logoutTopic = "customer[%s][%s].logout"
                    .format(organization, userId)

                if (hasListeners(logoutTopic)) {
                    listeners(logoutTopic).forEach {
                        off(logoutTopic, it)
                    }
                }

                // Same remove, subscribe and listen order for the logout topic, whose events go to
                // ChatClearedHandler.
                emit("subscribe", SocketRepository.buildEventPayload(logoutTopic))
                on(logoutTopic, ChatClearedHandler(socketRepository, logoutTopic, null, socketRepository))
                ViewUtils.log("HCSocketRepository", "subscribed: $logoutTopic")
            }

            ViewUtils.log(
                "HCSocketRepository",
                "Initializing: \n" +
                        "domain: $organization\n" +
                        "userId: $userId\n" +
                        "applicationId: $applicationId"
            )
            // This is set even when the typing socket is null and no topic subscriptions were
            // made.
            initialized = true
        }
    }

    /**
     * Loads one page of messages for a normal or broadcast chat and maps the response into app
     * models.
     */
    suspend fun getMessagesPage(
        chatId: Int,
        limit: Int,
        page: Int,
        before: Long?,
        isBroadcast: Boolean
    ): List<Message> {
        val options = HashMap<String, Any>().apply {
            // Offset paging is used only when no cursor is given. For example, limit 20 and page 3
            // send offset 60; with before set, limit and page are not sent.
            if (before == null) {
                put("limit", limit)
                put("offset", limit * page)
            } else {
                put("before", before)
            }
        }

        // Only the endpoint differs between broadcast and normal chats; both requests share the
        // same options and response type.
        val requestCall: suspend () -> NMessagesResponse
        when (isBroadcast) {
            true -> requestCall = { remoteRepository.getBroadcastChatMessages(chatId, options) }
            false -> requestCall = { remoteRepository.getChatMessages(chatId, options) }
        }

        val serverResponse = requestCall()

        val mapper = MessageItemsListMapper()
        return mapper.mapMessageItems(serverResponse.data)
    }

    /**
     * Page numbers start at 0, so page 0 with the default limit of 100 requests offset 0.
     */
    suspend fun getChatsPage(
        page: Int,
        limit: Int = 100,
        assignee: Int = -1,
        searchQuery: String? = null,
        orderBy: String = "unread",

        ): List<ChatListItem> {

        val options: HashMap<String, Any> = HashMap<String, Any>().apply {
            put("limit", limit)
            put("offset", limit * page)
            put("orderBy", orderBy)
            // Blank search text and non-positive assignee ids are left out, so the default
            // assignee of -1 sends no assignee filter.
            if (!searchQuery.isNullOrBlank()) put("searchQuery", searchQuery)
            if (assignee > 0) put("assignee", assignee)
        }

        val response = remoteRepository.searchChatsAsync(options)

        return ChatItemsListMapper().map(response)
    }


    /**
     * Sends a rating for an article and stores the server's result locally; any failure, local or
     * remote, makes it return false.
     */
    suspend fun rateArticle(articleId: Int, rating: Int): Boolean {
        return try {
            val dao = storageRepository.roomRepository.database.dao
            val scoreId = dao.getScoreId(articleId) ?: -1
            // A stored positive score id means the article was rated before, so the request edits
            // that score; otherwise -1 is sent with edit false and a new score is created.
            val edit = scoreId > 0
            val response = remoteRepository.rateArticle(
                edit = edit, scoreId = scoreId, articleId = articleId, rating = rating
            )

            val counters = Counters(
                response.data.id,
                response.data.article,
                response.data.type
            )

            // The saved record comes from the server response and not from the input rating.
            dao.insertRating(counters)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Picks the broadcast or normal chat endpoint and maps the response data to ChatInfo; the cast
     * throws if the mapper returns another type.
     */
    suspend fun loadChat(chatId: Int, isBroadcast: Boolean): ChatInfo {
        val serverResponse: NChatResponse = when (isBroadcast) {
            true -> remoteRepository.getBroadcastChat(chatId)
            false -> remoteRepository.getChat(chatId)
        }
        return ChatInfoMapper().map(serverResponse.data) as ChatInfo
    }

    /**
     * @return the customer from the server response, or null if it has none
     */
    suspend fun updateUser(deviceInfo: NDeviceOut, force: Boolean): HCUser? {
        // The user id is read from the device payload's customer relationship and is null when any
        // level of that chain is missing.
        val userId = deviceInfo.data
            ?.relationships
            ?.customer
            ?.data
            ?.attributes
            ?.userId

        val server: NDeviceResponse
        val user: HCUser?

        val clientUserId = customerRepository.userModelId
        // With no stored user id, the token is cleared and the incoming id is stored. With a
        // stored id that differs, the call throws, so switching users requires logout first.
        if (clientUserId.isNullOrBlank()) {
            secureRepository.clearToken()
            customerRepository.userModelId = userId
        } else {
            if (clientUserId != userId) throw IllegalStateException("Forbidden to update the user_id field. Call logout first")
        }
        server = try {
            // An existing customer is updated unless force is set; otherwise, or with force, the
            // device is registered again.
            if (hasCustomer() && !force) remoteRepository.updateUser(
                customerId = customerRepository.deviceId,
                model = deviceInfo
            )
            else remoteRepository.registerDevice(deviceInfo)
        } catch (e: Exception) {
            // On any request failure the stored user id is cleared before throwing, so a later
            // call takes the first-time path and clears the token again.
            customerRepository.clearUserModelId()
            throw IllegalStateException("Something went wrong")
        }

        // The customer is the first included entry of type "customers"; its string id becomes
        // serverId, or -1 when it is not a number.
        user = server.included.firstOrNull { it.type == "customers" }
            ?.let { customer ->
                with(customer) {
                    attributes?.apply {
                        serverId = customer.id.toIntOrNull() ?: -1
                    }
                }
            }
        customerRepository.saveUser(user)
        customerRepository.userModelId = user?.userId
        // The device id comes from the response data and is what hasCustomer checks against -1.
        customerRepository.deviceId = server.data.id


        // The numeric customer id is written only once; later calls keep the first value even if
        // the server returns another.
        if (customerRepository.userId == null)
            customerRepository.userId = server.included.firstOrNull { it.type == "customers" }
                ?.let { it.id.toIntOrNull() ?: -1 }

        // A blocked customer puts the session into the awaiting-agent state; null counts as not
        // blocked.
        memoryRepository.setAwaitingAgent(user?.blocked == true)

        return user
    }

    /**
     * Requests page 0 with a limit of 1 only to learn whether any chat exists, and records the
     * answer as agent-joined state. Without a customer nothing is requested.
     */
    suspend fun checkCustomerHaveChats() {
        if (!hasCustomer()) return
        val response = getChatsPage(0, 1)
        memoryRepository.setAgentJoined(response.isNotEmpty())
    }

    fun setCustomerState(lastChatId: Int, isBroadcast: Boolean) {
        customerRepository.lastChatId = lastChatId
        customerRepository.lastChatBroadcast = isBroadcast
    }

    /**
     * Combines the remote article with local rating history. score stays null when nothing is
     * stored locally, and count is null when the server sends no rating counts.
     */
    suspend fun getKbArticle(articleId: Int): Page {
        val article = remoteRepository.getKbArticle(articleId)

        val dao = storageRepository.roomRepository.database.dao
        val score = dao.getRatingHistory(articleId)
        val count = article.ratingsCount?.run {
            // The poor, average and great rating counts are stored into the hits, misses and
            // evictions fields of Counts, in that order.
            Counts().apply {
                hits = poor
                misses = average
                evictions = great
            }
        }
        val data = Page(
            article.id, article.title, article.slug, article.position,
            article.viewers, article.section ?: -1, article.category,
            article.preview, article.author, article.content, article.createdAt,
            article.description, article.metaDescription, article.metaKeywords.toString(),
            article.ogDescription, article.ogImage.toString(), article.ogTitle,
            article.pageTitle, article.previewKey ?: "", article.seoVisible,
            article.status, article.updatedAt, count
        )
        data.score = score?.changesCount

        return data
    }

    /**
     * Throws when no registration is stored; otherwise copies application attributes and agent
     * data into the settings and memory repositories.
     */
    suspend fun loadApplicationData() {
        val appId = secureRepository.getRegistration()?.id
            ?: throw IllegalStateException("Application id not found")

        val response = remoteRepository.loadApplication(appId)

        // Agents are keyed by id, so a repeated id keeps the last agent in the list.
        val hcAgents = response.agents?.agentsData?.values?.map {
           val customer =  CustomerModel().apply {
                id = it.id
                displayName = it.fullName
                initials = it.fullName.makeInitials()
                avatarUrl = buildAvatarUrl(0, it.avatar)
                isVisible = it.isVisible
                isOnline = it.isOnline
                color = CustomerModel.pickAvatarColor(it.id)
                isSelected = it.isDisabled
            }
           customer.id to customer
        }?.toMap()

        val attributes = response.applicationData?.attributes

        settingsRepository.apply {
            // When attributes are missing, branding and attachments default to enabled, and chat
            // rating is always enabled.
            setBrandingEnabled(!(attributes?.brandingDisabled ?: false))
            setAttachmentsEnabled(attributes?.allowFileAttachment ?: true)
            setChatRatingEnabled(true)
        }

        memoryRepository.apply {
            setTyping(attributes?.isWaitingMessageEnabled ?: true)
            // Chat ready is set only when isEndChatDisabled is explicitly false; a missing value
            // counts as not ready.
            setChatReady(attributes?.isEndChatDisabled == false)
            // This is the flag hasCachedData reads; when the server omits it, the session is
            // treated as active.
            setSessionActive(response.isTeamOnline ?: true)
            setChatOpen(response.isChatVisible ?: true)

            hcAgents?.let { putAgents(it) }
        }

        settingsRepository.saveAppAttributes(attributes)
        memoryRepository.setChatScreen(attributes?.displayName ?: "")
    }

    suspend fun loadDepartments(): List<Department> {
        // Returns an empty list rather than throwing when no registration is stored.
        val appId = secureRepository.getRegistration()?.id ?: return emptyList()
        val response = remoteRepository.loadDepartments(appId)
        return DepartmentItemsListMapper().run {
            mapDepartmentItems(
                if (hasCachedData()) response.online else response.offline
            )
        }
    }

    /**
     * Tears down the local socket state first, then calls the server. The finally block clears
     * stored credentials even when the remote logout throws, and the exception still reaches the
     * caller.
     */
    suspend fun logout() {
        socketRepository.apply {
            messagingSocket?.disconnect()
            typingSocket?.apply {
                unsubscribeEvent(this, "customer[$organization][$userId].changed")
                unsubscribeEvent(this, "customer[$organization][$userId].logout")
            }
            messagingSocket = null
            // Resetting the counter and the initialized flag lets the next initSocket build a new
            // messaging socket instead of skipping.
            initCount = 0
            initialized = false
        }

        try {
            remoteRepository.logout()
        } finally {
            // Stored user data and the session are cleared only when a domain is known; awaiting
            // state is reset in every case.
            domainRepository.getDomain()?.let {
                secureRepository.clearUser(it)
                customerRepository.clearSession(false)
            }
            memoryRepository.resetAwaitingState()
            ViewUtils.log("logout", "data cleared")
        }
    }

    /**
     * Returns the last chat id saved by setCustomerState.
     */
    fun getCustomerId(): Int? = customerRepository.lastChatId

    /**
     * Builds a display model from the saved user, with initials taken from the name (empty when
     * the name is null); it returns null when no user is saved.
     */
    fun getCustomerUser(): CustomerModel? {
        val user = getCustomer() ?: return null
        val displayName = user.name.orEmpty()
        val initials = displayName.makeInitials()

        return CustomerModel().apply {
            id = user.serverId
            this.displayName = displayName
            this.initials = initials
            email = user.email
        }
    }

    fun getOptions(): HCOptions {
        val settings = settingsRepository.getOptions()
        // Falls back to default options when none are stored.
        return settings ?: HCOptions.createDefault()
    }

    fun getCustomer(): HCUser? {
        return customerRepository.getUser()
    }

    fun hasCustomer(): Boolean {
        val userId = customerRepository.userId
        // A customer counts as present only when both a numeric id and a device id other than -1
        // are stored, as updateUser saves them.
        return userId != null && customerRepository.deviceId != -1
    }
}
