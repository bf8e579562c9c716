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
        val customer = customers.firstOrNull { it.application == application && userId != null && it.attributes.get("user_id") == userId }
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
                    "agents" to mapOf("data" to emptyMap<Int, Any>(), "meta" to emptyMap<String, Any>()),
                    "included" to emptyList<Any>(),
                    "is_chat_visible" to application.chatVisible,
                    "is_mobile" to true,
                    "is_team_online" to false,
                    "operating_hours" to null
                ))
            }
        },
        "POST /api/v2/devices" to { call -> call.withApplication { register(call, it) } },
        "PATCH /api/v2/devices/{id}" to { call ->
            call.withApplication { application ->
                devices.firstOrNull { it.id == call.id() && it.customer.application == application }
                    ?.also { it.update(call) }?.let { Reply(200, it.json()) } ?: fail(404, "device not found")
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
        sockets.addDisconnectListener(DisconnectListener { client ->
            synchronized(server) {
                val id = client.get<Int>("customer")
                customers.firstOrNull { it.id == id }?.online = false
            }
        })
    }
}
