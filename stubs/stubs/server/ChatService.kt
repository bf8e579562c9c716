// Stand-in for the chat library's service (REST hosts in AppModules and KnowledgeBaseApiFactory,
// Socket.IO host in ChatRepository), which can't be had here: applications, devices and their
// customers, customer tokens, ping, and the sockets' register and subscriptions.
package stubs.server

import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.listener.DataListener
import com.corundumstudio.socketio.listener.DisconnectListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID

/**
 * Imitates the chat service in memory: applications, customers, devices, agents, chats, articles
 * and uploads are kept in this object's lists and maps, and the routes table maps each "METHOD
 * path" to a handler that reads and changes them. Changes are pushed to customers by publishing
 * topic names such as message[org][customer].added through the shared server. A customer first
 * gets tokens from the auth routes (login, or a refresh token traded for new ones), and ping, the
 * chat routes and the socket register event then look the customer up by that access token. The
 * agent methods and the socket listeners lock on the server object while they change this state.
 */
class ChatService(private val server: StandInServer) {

    class Application(val organization: String, val id: Int, val secret: String, val displayName: String) {
        var chatVisible = true
        val attributes = JsonObject()
    }

    class Customer(val id: Int, val application: Application) {
        val attributes = JsonObject().apply {
            addProperty("first_seen", now())
            addProperty("blocked", false)
        }
        var online = false
    }

    class Device(val id: Int, val customer: Customer) {
        val secret = UUID.randomUUID().toString()
        var attributes = JsonObject()
    }

    val applications = mutableListOf<Application>()
    val customers = mutableListOf<Customer>()
    val devices = mutableListOf<Device>()
    /** access and refresh tokens, each to its customer */
    private val accessTokens = mutableMapOf<String, Customer>()
    private val refreshTokens = mutableMapOf<String, Customer>()

    private var lastId = 0
    private fun nextId() = ++lastId

    /** An application that the host app may initialise the library with (organization, id, secret). */
    fun addApplication(organization: String, id: Int, secret: String, displayName: String = organization) =
        Application(organization, id, secret, displayName).also { applications += it }

    /** The application whose `Bearer product="id" secret="…"` the request carries */
    private fun Call.application(): Application? = authorizations.firstNotNullOfOrNull { header ->
        Regex("Bearer product=\"(\\d+)\" secret=\"([^\"]*)\"").find(header)?.let { found ->
            applications.firstOrNull { it.id == found.groupValues[1].toInt() && it.secret == found.groupValues[2] }
        }
    }

    /** The customer whose access token the request carries */
    private fun Call.customer(): Customer? =
        authorizations.firstNotNullOfOrNull { accessTokens[it.removePrefix("Bearer ").trim()] }

    private fun Call.withApplication(answer: (Application) -> Reply) =
        application()?.let(answer) ?: fail(401, "wrong application credentials")

    /** As HCUser: the attributes that were sent, with the server's id */
    private fun Customer.json() = attributes.deepCopy().apply { addProperty("id", this@json.id) }

    /** As NDeviceResponse: the device and its customer */
    private fun Device.json() = mapOf(
        "data" to mapOf(
            "type" to "devices", "id" to id,
            "attributes" to mapOf(
                "secret" to secret, "country" to "", "city" to "",
                "push_token" to (attributes.text("push_token", "pushToken", "id") ?: "")
            )
        ),
        "included" to listOf(mapOf("id" to customer.id.toString(), "type" to "customers", "attributes" to customer.json()))
    )

    /** The device's own attributes and the customer's, as sent in NDeviceOut */
    private fun Device.update(call: Call) {
        val data = call.json.getAsJsonObject("data") ?: JsonObject()
        data.getAsJsonObject("attributes")?.let { attributes = it }
        val sent = data.getAsJsonObject("relationships")?.getAsJsonObject("customer")
            ?.getAsJsonObject("data")?.getAsJsonObject("attributes") ?: return
        for ((key, value) in sent.entrySet()) {
            if (key != "id" && key != "blocked" && key != "first_seen") customer.attributes.add(key, value)
        }
        server.publish("customer[${customer.application.organization}][${customer.id}].changed", Gson().fromJson(customer.json(), Map::class.java))
    }

    private fun sentUserId(call: Call): JsonElement? = call.json.getAsJsonObject("data")?.getAsJsonObject("relationships")
        ?.getAsJsonObject("customer")?.getAsJsonObject("data")?.getAsJsonObject("attributes")?.get("user_id")
        ?.takeUnless { it.isJsonNull }

    private fun register(call: Call, application: Application): Reply {
        // a known user id (the host app's own) keeps its customer; otherwise a new customer
        val userId = sentUserId(call)
        val customerId = call.json.getAsJsonObject("data")?.getAsJsonObject("attributes")?.get("customer_id")?.takeUnless { it.isJsonNull }?.asInt
        val customer = customers.firstOrNull { it.application == application && it.id == customerId }
            ?: customers.firstOrNull { it.application == application && userId != null && it.attributes.get("user_id") == userId }
            ?: Customer(nextId(), application).also { customers += it }
        val device = Device(nextId(), customer).also { devices += it }
        device.update(call)
        return Reply(200, device.json())
    }

    /** As NAuthResponse: new tokens for the customer */
    private fun tokens(customer: Customer): Reply {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = customer
        refreshTokens[refresh] = customer
        // The reply says the access token lasts 3600 seconds, but this stub never expires it: only
        // DELETE /new-api/customer/auth removes an access token, so it stays valid for as long as
        // the stub runs. A service that follows the OAuth 2.0 bearer-token rules, whose reply
        // shape this copies, stops accepting the access token once that lifetime has passed.
        return Reply(200, mapOf(
            "data" to mapOf("token_type" to "Bearer", "access_token" to access, "refresh_token" to refresh, "expires_in" to 3600),
            "customer_id" to customer.id
        ))
    }

    private fun login(call: Call, application: Application): Reply {
        if (call.form["organization"] != application.organization) return fail(401, "wrong organization")
        val mine = customers.filter { it.application == application }
        val device = devices.firstOrNull { it.id == call.form["device"]?.toIntOrNull() && it.customer.application == application }
        val customer = mine.firstOrNull { it.id == call.form["customer_id"]?.toIntOrNull() }
            ?: call.form["user_id"]?.takeIf { it.isNotEmpty() }?.let { id -> mine.firstOrNull { it.attributes.text("user_id") == id } }
            ?: device?.customer
            ?: Customer(nextId(), application).also { customers += it }
        return tokens(customer)
    }

    // Chats and their messages (the customer's and the agents'), broadcasts, uploads,
    // departments, device events, knowledge-base articles and their ratings
    class Agent(val id: Int, val fullName: String) {
        var online = true
    }

    class Chat(val id: Int, val customer: Customer, val broadcast: Boolean = false) {
        var status = 1
        var rating: Int? = null
        val createdAt = (System.currentTimeMillis() / 1000).toString()
        val messages = mutableListOf<JsonObject>()
        /** broadcast metrics (opened, clicked, replied) as reported */
        val metrics = mutableListOf<String>()
    }

    class Article(val id: Int, val title: String, val content: String) {
        /** rating id to its type (1 poor, 2 average, 3 great) */
        val ratings = mutableMapOf<Int, Int>()
    }

    val agents = mutableMapOf<Application, MutableList<Agent>>()
    val departments = mutableMapOf<Application, MutableList<Pair<Int, String>>>()
    val chats = mutableListOf<Chat>()
    val articles = mutableListOf<Article>()
    /** uploaded files: id to name and content */
    val uploads = mutableMapOf<String, Pair<String, ByteArray>>()
    val deviceEvents = mutableListOf<Pair<Int, JsonObject>>()

    /** An agent of the application: shown in its attributes, and the author of agentReply's messages */
    fun addAgent(application: Application, fullName: String) =
        Agent(nextId(), fullName).also { agents.getOrPut(application) { mutableListOf() } += it }

    fun addDepartment(application: Application, name: String) =
        nextId().also { departments.getOrPut(application) { mutableListOf() } += it to name }

    fun addArticle(title: String, content: String) = Article(nextId(), title, content).also { articles += it }

    /** A broadcast to the customer, with the agent's first message, sent automatically or (manual) by the agent */
    fun addBroadcast(customer: Customer, agent: Agent, text: String, manual: Boolean = false) = synchronized(server) {
        Chat(nextId(), customer, broadcast = true).also { chat ->
            chats += chat
            // as NBroadcast: the broadcast's id (the chat's here), a chat broadcast (type 1), auto (1) or manual (2) sending
            val broadcast = mapOf("id" to chat.id, "type" to 1, "sendingType" to if (manual) 2 else 1, "chat" to chat.id)
            addMessage(chat, "agent", text, agent.id, JsonObject().apply { add("broadcast", Gson().toJsonTree(broadcast)) })
        }
    }

    /** The agent answers in the chat; the customer's sockets hear of it */
    fun agentReply(chat: Chat, agent: Agent, text: String) = synchronized(server) { addMessage(chat, "agent", text, agent.id) }

    /** The agent edits or deletes a message; the customer's sockets hear of it */
    fun agentEdit(chat: Chat, id: Int, text: String) = synchronized(server) {
        val message = chat.messages.first { it["id"].asInt == id }.apply { addProperty("text", text); addProperty("edited", true) }
        publish(chat.customer, "message", "changed", mapOf("id" to id, "chat" to chat.id, "text" to text, "from" to message["from"].asString))
    }

    fun agentDelete(chat: Chat, id: Int) = synchronized(server) {
        chat.messages.removeIf { it["id"].asInt == id }
        publish(chat.customer, "message", "deleted", mapOf("chat" to chat.id, "ids" to listOf(id)))
    }

    /** The agent ends the chat; the customer's sockets hear of it */
    fun agentClose(chat: Chat) = synchronized(server) {
        chat.status = 5
        publish(chat.customer, "chat", "changed", mapOf("id" to chat.id, "status" to chat.status))
    }

    /** The agent reads the customer's messages; the customer's sockets hear of each */
    fun agentRead(chat: Chat) = synchronized(server) {
        chat.messages.filter { it["from"].asString == "customer" && !it["read"].asBoolean }.forEach {
            it.addProperty("read", true)
            publish(chat.customer, "message", "changed", mapOf("id" to it["id"].asInt, "chat" to chat.id, "read" to true))
        }
    }

    /** what the customer typed last in each chat, as its socket told */
    val typing = mutableMapOf<Int, String>()

    private fun seconds() = (System.currentTimeMillis() / 1000).toString()

    private fun publish(customer: Customer, kind: String, change: String, data: Any) =
        server.publish("$kind[${customer.application.organization}][${customer.id}].$change",
            if (data is JsonElement) Gson().fromJson(data, Map::class.java) else data)

    /** As NMessage: what was sent (MessageRecord), with the server's id, chat and time */
    private fun addMessage(chat: Chat, from: String, text: String?, agent: Int? = null, sent: JsonObject = JsonObject()) =
        sent.deepCopy().apply {
            addProperty("id", nextId())
            addProperty(if (chat.broadcast) "broadcastChat" else "chat", chat.id)
            addProperty("from", from)
            if (text != null) addProperty("text", text)
            if (!has("type") || get("type").asString.isEmpty()) addProperty("type", "message")
            if (agent != null) addProperty("agent", agent)
            addProperty("createdAt", seconds())
            addProperty("read", false)
            addProperty("accessibleByCustomers", true)
        }.also {
            chat.messages += it
            publish(chat.customer, "message", "added", it)
            publish(chat.customer, "chat", "unreadMessagesCount", mapOf("chat" to chat.id, "unreadMessagesCount" to chat.unread()))
            publishCounters(chat.customer)
        }

    private fun unreadChats(customer: Customer) = chats.count { it.customer == customer && it.unread() > 0 }

    private fun publishCounters(customer: Customer) =
        publish(customer, "navCounters", "changed", mapOf("unreadChatsCount" to unreadChats(customer)))

    private fun Chat.unread() = messages.count { it["from"].asString == "agent" && !it["read"].asBoolean }

    /** As NChatData */
    private fun Chat.json() = JsonObject().apply {
        addProperty("id", if (broadcast) 0 else id)
        if (broadcast) addProperty("broadcastChatId", id)
        addProperty("type", if (broadcast) "broadcastChat" else "chat")
        addProperty("status", status)
        addProperty("createdAt", createdAt)
        messages.lastOrNull()?.let { add("lastMessage", it); add("lastMessageAt", it["createdAt"]) }
        add("customer", customer.json().apply {
            customer.attributes.text("name")?.let { addProperty("name", it) }
            addProperty("online", customer.online)
        })
        add("communicatedAgents", Gson().toJsonTree(messages.mapNotNull { it["agent"]?.asInt }.distinct()))
        addProperty("unreadMessagesCount", unread())
        rating?.let { addProperty("rating", it) }
    }

    private fun Call.chat(broadcast: Boolean = false): Chat? = customer()?.let { customer ->
        chats.firstOrNull { it.id == id() && it.customer == customer && it.broadcast == broadcast }
    }

    /** A page of the chat's messages, newest first as the library lists them: `limit` (20) after `offset`, or before a time */
    private fun Call.messages(chat: Chat): Reply {
        val before = query("before")?.toLongOrNull()
        val newest = chat.messages.asReversed().filter { before == null || it["createdAt"].asString.toLong() * 1000 < before }
        val offset = if (before == null) query("offset")?.toIntOrNull() ?: 0 else 0
        return Reply(200, mapOf("data" to newest.drop(offset).take(query("limit")?.toIntOrNull() ?: 20)))
    }

    private fun Chat.read(): Reply {
        messages.filter { it["from"].asString == "agent" && !it["read"].asBoolean }.forEach {
            it.addProperty("read", true)
        }
        publish(customer, "chat", "unreadMessagesCount", mapOf("chat" to id, "unreadMessagesCount" to 0))
        publishCounters(customer)
        return Reply(200, mapOf("data" to json()))
    }

    private fun Call.metric(kind: String) = chats.firstOrNull { it.broadcast && it.id == id() }
        ?.let { it.metrics += kind; Reply(200, mapOf("data" to null)) } ?: fail(404, "no such broadcast")

    private fun upload(call: Call) = uploads[call.params.getValue("id")]?.let { (name, content) -> file(name, content) }
        ?: fail(404, "no such file")

    private fun rating(article: Article, id: Int, type: Int): Reply {
        article.ratings[id] = type
        return Reply(200, mapOf("data" to mapOf("id" to id, "article" to article.id, "type" to type, "createdAt" to now())))
    }

    val routes: List<Pair<String, (Call) -> Reply>> = listOf(
        "GET /api/v2/applications/{id}" to { call ->
            call.withApplication { application ->
                if (application.id != call.id()) return@withApplication fail(403, "wrong application")
                Reply(200, mapOf(
                    "data" to mapOf(
                        "id" to application.id, "type" to "applications", "customer_authentication_secret" to null,
                        "attributes" to application.attributes.deepCopy().apply {
                            addProperty("name", application.displayName)
                            addProperty("display_name", application.displayName)
                            addProperty("platform", "android")
                            addProperty("is_active", true)
                        }
                    ),
                    "agents" to mapOf("data" to agents[application].orEmpty().associate { it.id to mapOf("id" to it.id, "full_name" to it.fullName, "is_online" to it.online, "is_visible" to true) }, "meta" to emptyMap<String, Any>()),
                    "included" to emptyList<Any>(),
                    "is_chat_visible" to application.chatVisible,
                    "is_mobile" to true,
                    "is_team_online" to agents[application].orEmpty().any { it.online },
                    "operating_hours" to null
                ))
            }
        },
        "POST /api/v2/devices" to { call -> call.withApplication { register(call, it) } },
        "PATCH /api/v2/devices/{id}" to { call ->
            // the application's credentials, or (as the library sends it) its customer's token
            val device = devices.firstOrNull { it.id == call.id() }
            when {
                device == null -> fail(404, "device not found")
                call.application() != device.customer.application && call.customer() != device.customer -> fail(401, "Unauthenticated.")
                else -> device.also { it.update(call) }.let { Reply(200, it.json()) }
            }
        },
        "POST /new-api/customer/auth" to { call -> call.withApplication { login(call, it) } },
        "PUT /new-api/customer/auth" to { call ->
            refreshTokens.remove(call.form["refresh_token"])?.let(::tokens) ?: fail(401, "wrong refresh token")
        },
        "GET /api/v2/ping" to { call ->
            call.customer()?.let {
                it.attributes.addProperty("last_seen", now())
                Reply(200, "pong")
            } ?: fail(401, "Unauthenticated.")
        },
        // Chats, messages, broadcasts, uploads, departments, events, articles and ratings
        "GET /new-api/customer/chat" to { call ->
            call.customer()?.let { customer ->
                val mine = chats.filter { it.customer == customer && !it.broadcast }.sortedByDescending { it.messages.lastOrNull()?.get("id")?.asInt ?: it.id }
                val offset = call.query("offset")?.toIntOrNull() ?: 0
                Reply(200, mapOf("data" to mine.drop(offset).take(call.query("limit")?.toIntOrNull() ?: 100).map { it.json() }))
            } ?: fail(401, "Unauthenticated.")
        },
        "POST /new-api/customer/chat" to { call ->
            call.customer()?.let { customer ->
                val chat = Chat(nextId(), customer).also { chats += it }
                call.json.getAsJsonArray("messages")?.forEach { addMessage(chat, "customer", null, sent = it.asJsonObject) }
                publish(customer, "chat", "added", chat.json())
                Reply(200, mapOf("data" to chat.json()))
            } ?: fail(401, "Unauthenticated.")
        },
        "GET /new-api/customer/chat/{id}" to { call -> call.chat()?.let { Reply(200, mapOf("data" to it.json())) } ?: fail(404, "chat not found") },
        "PUT /new-api/customer/chat/{id}" to { call ->
            call.chat()?.let { chat ->
                call.json["status"]?.let { chat.status = it.asInt }
                call.json["rating"]?.let { chat.rating = it.asInt }
                publish(chat.customer, "chat", "changed", mapOf("id" to chat.id, "status" to chat.status))
                Reply(200, mapOf("data" to chat.json()))
            } ?: fail(404, "chat not found")
        },
        "GET /new-api/customer/chat/{id}/messages" to { call -> call.chat()?.let { call.messages(it) } ?: fail(404, "chat not found") },
        "POST /new-api/customer/chat/{id}/messages" to { call ->
            call.chat()?.let { chat ->
                if (chat.status == 5) return@let fail(422, "chat is closed")
                Reply(200, mapOf("data" to addMessage(chat, "customer", null, sent = call.json)))
            } ?: fail(404, "chat not found")
        },
        "PUT /new-api/customer/chat/{id}/read" to { call -> call.chat()?.read() ?: fail(404, "chat not found") },
        "GET /new-api/customer/unread-chats" to { call ->
            call.customer()?.let { customer ->
                Reply(200, mapOf("data" to mapOf("unreadChatsCount" to unreadChats(customer))))
            } ?: fail(401, "Unauthenticated.")
        },
        "DELETE /new-api/customer/auth" to { call ->
            val token = call.authorizations.map { it.removePrefix("Bearer ").trim() }.firstOrNull { it in accessTokens }
            token?.let { accessTokens.remove(it); Reply(200, mapOf("data" to null)) } ?: fail(401, "Unauthenticated.")
        },
        "GET /new-api/customer/broadcast-chat/{id}" to { call -> call.chat(true)?.let { Reply(200, mapOf("data" to it.json())) } ?: fail(404, "chat not found") },
        "GET /new-api/customer/broadcast-chat/{id}/messages" to { call -> call.chat(true)?.let { call.messages(it) } ?: fail(404, "chat not found") },
        "POST /new-api/customer/broadcast-chat/{id}/reply" to { call ->
            call.chat(true)?.let { broadcast ->
                // the customer's reply opens a chat of its own, as the service does
                val chat = Chat(nextId(), broadcast.customer).also { chats += it }
                addMessage(chat, "customer", null, sent = call.json.getAsJsonObject("message") ?: JsonObject())
                publish(chat.customer, "chat", "added", chat.json())
                Reply(200, mapOf("data" to chat.json()))
            } ?: fail(404, "chat not found")
        },
        "PUT /new-api/customer/broadcast-chat/{id}/read" to { call -> call.chat(true)?.read() ?: fail(404, "chat not found") },
        "POST /api/v2/auto-messages/{kind}/{id}" to { call -> call.metric("auto ${call.params["kind"]}") },
        "POST /api/v3/manual-messages/{kind}/{id}" to { call -> call.metric("manual ${call.params["kind"]}") },
        "POST /api/v2/devices/{id}/events" to { call ->
            devices.firstOrNull { it.id == call.id() && it.customer == call.customer() }?.let { device ->
                call.json.getAsJsonArray("data")?.forEach { deviceEvents += device.id to it.asJsonObject.getAsJsonObject("attributes") }
                Reply(200, mapOf("data" to null))
            } ?: fail(404, "device not found")
        },
        "GET /new-api/application/{id}/departments" to { call ->
            applications.firstOrNull { it.id == call.id() }?.let { application ->
                val all = departments[application].orEmpty().map { (id, name) -> mapOf("id" to id, "name" to name) }
                val online = agents[application].orEmpty().any { it.online }
                Reply(200, mapOf("data" to mapOf("online" to if (online) all else emptyList(), "offline" to if (online) emptyList() else all)))
            } ?: fail(404, "application not found")
        },
        "POST /uploadcare" to { call ->
            call.customer()?.let {
                val file = call.formParts()?.firstOrNull { it.name == "file" && it.filename != null } ?: return@let fail(400, "no file part")
                val name = file.filename!!
                val content = file.bytes
                val id = UUID.randomUUID().toString()
                uploads[id] = name to content
                Reply(200, mapOf("public_id" to id, "original_filename" to name, "format" to name.substringAfterLast('.', ""),
                    "bytes" to content.size, "resource_type" to "raw", "created_at" to now(), "url" to "${server.chatUrl}uploadcare/$id/$name",
                    "secure_url" to "${server.chatUrl}uploadcare/$id/$name"))
            } ?: fail(401, "Unauthenticated.")
        },
        // an uploaded file, by its id (and name), as the chat builds its address
        "GET /uploadcare/{id}" to { call -> upload(call) },
        "GET /uploadcare/{id}/{name}" to { call -> upload(call) },
        "GET /api/article/{id}" to { call ->
            articles.firstOrNull { it.id == call.id() }?.let { article ->
                Reply(200, mapOf("data" to mapOf("id" to article.id, "title" to article.title, "content" to article.content, "status" to "published",
                    "createdAt" to now(), "updatedAt" to now(), "ratingsCount" to (1..3).zip(listOf("poor", "average", "great")).associate { (type, name) ->
                        name to article.ratings.values.count { it == type } })))
            } ?: fail(404, "article not found")
        },
        "POST /api/rating" to { call ->
            articles.firstOrNull { it.id == call.json["article"]?.asInt }?.let { rating(it, nextId(), call.json["type"].asInt) } ?: fail(404, "article not found")
        },
        "PUT /api/rating/{id}" to { call ->
            articles.firstOrNull { it.ratings.containsKey(call.id()) }?.let { rating(it, call.id(), call.json["type"].asInt) } ?: fail(404, "rating not found")
        },
    )

    /** The sockets: a customer registers with its token, and each socket subscribes to topics. */
    fun listen(sockets: SocketIOServer) {
        sockets.addEventListener("register", Map::class.java, DataListener { client, data, _ ->
            synchronized(server) {
                val customer = accessTokens[data["secret"]?.toString()]
                if (customer != null && customer.id.toString() == data["id"]?.toString()) {
                    customer.online = true
                    client.set("customer", customer.id)
                }
            }
        })
        sockets.addEventListener("subscribe", Map::class.java, DataListener { client, data, _ ->
            data["event_id"]?.toString()?.let(client::joinRoom)
        })
        sockets.addEventListener("unsubscribe", Map::class.java, DataListener { client, data, _ ->
            data["event_id"]?.toString()?.let(client::leaveRoom)
        })
        // The customer's socket messages: typing in a chat, messages seen
        sockets.addEventListener("message", Map::class.java, DataListener { client, data, _ ->
            synchronized(server) {
                val event = data["event_id"]?.toString().orEmpty()
                // the seen event names its customer (message[org][uid].seen); typing comes on the registered socket
                val id = Regex("\\[(\\d+)]\\.seen$").find(event)?.groupValues?.get(1)?.toInt() ?: client.get<Int>("customer")
                val customer = customers.firstOrNull { it.id == id } ?: return@synchronized
                val sent = data["event_data"] as? Map<*, *> ?: emptyMap<String, Any>()
                if (event.endsWith(".seen")) {
                    val ids = (sent["ids"] as? List<*>).orEmpty().map { (it as Number).toInt() }
                    chats.filter { it.customer == customer }.forEach { chat ->
                        chat.messages.filter { it["id"].asInt in ids }.forEach { it.addProperty("read", true) }
                    }
                } else {
                    Regex("^typingInsight\\[[^]]*]\\[(\\d+)]$").find(event)?.let { typing[it.groupValues[1].toInt()] = sent["messageText"]?.toString().orEmpty() }
                }
            }
        })
        sockets.addDisconnectListener(DisconnectListener { client ->
            synchronized(server) {
                val id = client.get<Int>("customer")
                customers.firstOrNull { it.id == id }?.online = false
            }
        })
    }
}
