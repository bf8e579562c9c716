// Stand-in for the app's REST API and the chat library's service (REST and Socket.IO), which can't
// be had here. It keeps its state in memory and answers each endpoint from what was sent.
package stubs.server

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelPipeline
import io.netty.handler.codec.http.FullHttpRequest
import java.net.InetAddress
import java.net.ServerSocket
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** One request as a route sees it: path parameters, JSON or form body, query and headers. */
class Call(val request: RecordedRequest, val params: Map<String, String>) {
    /** The body as sent (a file part's bytes whole) */
    val bytes: ByteArray = request.body.readByteArray()
    val text = String(bytes, Charsets.UTF_8)
    val json: JsonObject by lazy {
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }
    /** application/x-www-form-urlencoded fields */
    val form: Map<String, String> by lazy {
        val url = "http://form/?$text".toHttpUrl()
        url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
    }
    fun id(name: String = "id") = params.getValue(name).toInt()
    fun query(name: String) = request.requestUrl?.queryParameter(name)
    /** Every Authorization value (an interceptor may add a second one) */
    val authorizations: List<String> get() = request.headers.values("Authorization")

    /** The request's multipart/form-data parts; null when there are none or a part's Content-Disposition is
     *  malformed (each parameter a quoted string) */
    fun formParts(): List<FormPart>? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: return null
        val parts = mutableListOf<FormPart>()
        okhttp3.MultipartReader(Buffer().write(bytes), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = Regex("form-data((?:; \\w+=\"[^\"]*\")*)").matchEntire(part.headers["Content-Disposition"].orEmpty())
                    ?: return null
                val params = Regex("; (\\w+)=\"([^\"]*)\"").findAll(disposition.groupValues[1])
                    .associate { it.groupValues[1] to it.groupValues[2] }
                parts += FormPart(params["name"] ?: return null, params["filename"], part.body.readByteArray())
            }
        }
        return parts.takeIf { it.isNotEmpty() }
    }
}

/** A multipart/form-data part: its field name, its file name (file parts only) and its content */
class FormPart(val name: String, val filename: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

/** A reply: the status and the object that Gson writes as the body (a page: its HTML as it is). */
class Reply(val code: Int, val body: Any?, val contentType: String = "application/json")

/** The app API's envelope, BaseResponse(data, error) */
fun ok(data: Any?) = Reply(200, mapOf("data" to data, "error" to null))
fun fail(code: Int, message: String) = Reply(code, mapOf("data" to null, "error" to message))
fun page(html: String) = Reply(200, html, "text/html; charset=utf-8")
/** A stored file's bytes, typed by its name */
fun file(name: String, content: ByteArray) =
    Reply(200, content, java.net.URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")

/** A route: "METHOD /path/{param}" and what answers it. */
class Route(key: String, val answer: (Call) -> Reply) {
    val method = key.substringBefore(' ')
    private val names = Regex("\\{(\\w+)}").findAll(key).map { it.groupValues[1] }.toList()
    private val pattern = Regex(key.substringAfter(' ').replace(Regex("\\{\\w+}"), "([^/]+)"))

    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val found = pattern.matchEntire(path) ?: return null
        return names.zip(found.groupValues.drop(1)).toMap()
    }
}

class StandInServer private constructor() {

    /** State and routes of the app's REST API */
    val app = AppApi()
    /** State, routes and socket events of the chat service */
    val chat = ChatService(this)

    /** The route table: later jobs add their routes to AppApi.routes or ChatService.routes */
    private val routes = (app.routes + chat.routes).map { (key, answer) -> Route(key, answer) }

    private val gson = GsonBuilder().serializeNulls().create()
    private val http = MockWebServer()
    private lateinit var sockets: SocketIOServer

    /** The app's base URL (ZenronixApplication.baseUrl) */
    val baseUrl: String get() = http.url("/api/").toString()
    /** The chat service's REST hosts (AppModules, KnowledgeBaseApiFactory) */
    val chatUrl: String get() = http.url("/").toString()
    /** The chat service's Socket.IO host (ChatRepository); every socket path is served there */
    lateinit var socketUrl: String
        private set

    private fun dispatch(request: RecordedRequest): MockResponse {
        val method = request.method.orEmpty()
        val path = request.requestUrl?.encodedPath.orEmpty()
        val reply = routes.firstNotNullOfOrNull { route ->
            route.match(method, path)?.let { params -> route to params }
        }?.let { (route, params) ->
            synchronized(this) { route.answer(Call(request, params)) }
        } ?: fail(404, "no route for $method $path").also { System.err.println("stand-in: ${it.body}") }
        return MockResponse().setResponseCode(reply.code)
            .setHeader("Content-Type", reply.contentType)
            .apply {
                if (reply.body is ByteArray) setBody(Buffer().write(reply.body))
                else setBody(if (reply.body is String && reply.contentType != "application/json") reply.body else gson.toJson(reply.body))
            }
    }

    /** Sends data to every socket that subscribed to the topic, as the event of that name. */
    fun publish(topic: String, data: Any) = sockets.getRoomOperations(topic).sendEvent(topic, data)

    /** Points the URLs that the code names at this server (the stand.in.* system properties). */
    fun pointAppHere(): StandInServer = apply {
        System.setProperty("stand.in.api", baseUrl)
        System.setProperty("stand.in.chat", chatUrl)
        System.setProperty("stand.in.socket", socketUrl)
    }

    fun stop() {
        sockets.stop()
        http.shutdown()
    }

    companion object {
        /** Binds the loopback address on free ports. */
        @JvmStatic
        fun start(): StandInServer = StandInServer().apply {
            http.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = this@apply.dispatch(request)
            }
            val loopback = InetAddress.getLoopbackAddress()
            http.start(loopback, 0)
            // netty-socketio does not tell the port it bound, so a free one is taken first
            val port = ServerSocket(0, 1, loopback).use { it.localPort }
            sockets = SocketIOServer(Configuration().apply {
                hostname = loopback.hostAddress
                this.port = port
            })
            // the client opens its sockets on several paths (/socket.io, /onliner, /service-socket.io):
            // each is served as the one path that netty-socketio knows
            sockets.setPipelineFactory(object : SocketIOChannelInitializer() {
                override fun addSocketioHandlers(pipeline: ChannelPipeline) {
                    super.addSocketioHandlers(pipeline)
                    pipeline.addBefore(AUTHORIZE_HANDLER, "paths", object : ChannelInboundHandlerAdapter() {
                        override fun channelRead(context: ChannelHandlerContext, message: Any) {
                            if (message is FullHttpRequest) {
                                message.uri = message.uri.replaceFirst(Regex("^/[^/?]+"), sockets.configuration.context)
                            }
                            context.fireChannelRead(message)
                        }
                    })
                }
            })
            chat.listen(sockets)
            sockets.start()
            socketUrl = "http://${http.hostName}:$port"
        }
    }
}
