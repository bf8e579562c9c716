/*
 * Declares the suspending Retrofit endpoints for customer chats and their messages, broadcast
 * chats, file upload, departments, devices, application data, logout, and open, click and reply
 * tracking for auto and manual messages. Methods typed with a model deserialize the body and,
 * being suspend functions, throw an HttpException on a non-2xx status. Those returning
 * Response<Unit> hand back the status instead, so callers must check isSuccessful themselves.
 * Paths without a leading slash resolve against the base URL set on the Retrofit instance.
 */
package app.network.api2

import com.synevik.library.repository.models.remote.application.GetApplicationResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatsResponse
import com.synevik.library.repository.models.remote.chats.unread.HUnreadChatsCount
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.departments.NDepartmentsResponse
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse
import com.synevik.library.repository.models.remote.messages.NMessagesResponse
import com.synevik.library.repository.models.remote.messages.NSentResponse
import com.synevik.library.repository.models.upload.NResponseUpload
import messages.send.MessageBatch
import messages.send.MessageRecord
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting wildcard types for the Map and HashMap parameters, which Retrofit
 * needs in order to match them to converters.
 */
@JvmSuppressWildcards
interface RemoteApi {

    /**
     * Every map entry becomes one query parameter, with the value's toString as its text.
     */
    @GET("new-api/customer/chat")
    suspend fun getChats(@QueryMap params: Map<String, Any>): NChatsResponse

    @GET("api/v2/ping")
    suspend fun ping(): String

    /**
     * MessageRecord is serialized as the JSON body, and the chat id fills the path.
     */
    @POST("new-api/customer/chat/{chatId}/messages")
    suspend fun sendMessage(@Path("chatId") chatId: Int, @Body message: MessageRecord): NSentResponse

    @PUT("new-api/customer/chat/{chatId}/read")
    suspend fun markChatRead(@Path("chatId") chatId: Int): Response<Unit>

    @GET("new-api/customer/chat/{id}/messages")
    suspend fun getChatMessages(@Path("id") chatId: Int, @QueryMap params: Map<String, Any>): NMessagesResponse

    @GET("new-api/customer/unread-chats")
    suspend fun getUnreadChatsCount(): HUnreadChatsCount

    @GET("new-api/customer/chat/{id}")
    suspend fun getChat(@Path("id") id: Int): NChatResponse

    @PUT("new-api/customer/chat/{chatId}")
    suspend fun updateChat(@Path("chatId") chatId: Int, @Body params: Map<String, Any>): Response<Unit>

    /**
     * The caller builds the part with its own form name, file name and media type, and only that
     * one part is sent.
     */
    @Multipart
    @POST("uploadcare")
    suspend fun uploadFile(@Part filePart: MultipartBody.Part): NResponseUpload

    @GET("new-api/application/{appId}/departments")
    suspend fun getDepartments(@Path(value = "appId") appId: Int): NDepartmentsResponse

    @POST("api/v2/devices")
    suspend fun createDevice(@Body device: NDeviceOut): NDeviceResponse

    @GET("new-api/customer/broadcast-chat/{id}")
    suspend fun getBroadcastChat(@Path("id") id: Int): NChatResponse

    /**
     * The record is wrapped in a map so the JSON body is an object keyed by the name the caller
     * chooses.
     */
    @POST("new-api/customer/broadcast-chat/{chatId}/reply")
    suspend fun replyToBroadcastChat(@Path("chatId") chatId: Int, @Body body: HashMap<String, MessageRecord>): NChatResponse

    @PUT("new-api/customer/broadcast-chat/{chatId}/read")
    suspend fun markBroadcastChatRead(@Path("chatId") chatId: Int): Response<Unit>

    @GET("new-api/customer/broadcast-chat/{id}/messages")
    suspend fun getBroadcastMessages(@Path("id") id: Int, @QueryMap params: Map<String, Any>): NMessagesResponse

    /**
     * Devices are registered once with createDevice and later changed by id with this PATCH.
     */
    @PATCH("api/v2/devices/{deviceId}")
    suspend fun updateDevice(@Path("deviceId") deviceId: Int, @Body device: NDeviceOut): NDeviceResponse

    /**
     * This static header is added only to this request.
     */
    @Headers("SDK-Light-Response: true")
    @GET("api/v2/applications/{appId}")
    suspend fun getApplication(@Path(value = "appId") appId: Int): GetApplicationResponse

    /**
     * Uses the same auth path that ApiArticle posts to for login and puts to for refresh.
     */
    @DELETE("new-api/customer/auth")
    suspend fun logout(): Response<Unit>

    @POST("api/v2/devices/{deviceId}/events")
    suspend fun sendDeviceEvents(@Path("deviceId") deviceId: Int, @Body events: HashMap<String, Any>): Response<Unit>


    /**
     * Auto-message tracking lives under api/v2, while manual-message tracking below uses api/v3
     * with the same three events.
     */
    @POST("api/v2/auto-messages/opened/{broadcastId}")
    suspend fun markAutoMessageOpened(@Path("broadcastId") broadcastId: Int): Response<Unit>

    @POST("api/v2/auto-messages/clicked/{broadcastId}")
    suspend fun markAutoMessageClicked(@Path("broadcastId") broadcastId: Int): Response<Unit>

    @POST("api/v2/auto-messages/replied/{broadcastId}")
    suspend fun markAutoMessageReplied(@Path("broadcastId") broadcastId: Int): Response<Unit>

    /**
     * Shares its path with getChats; this POST creates a chat from a batch of messages.
     */
    @POST("new-api/customer/chat")
    suspend fun createChat(@Body batch: MessageBatch): NChatResponse

    @POST("api/v3/manual-messages/opened/{broadcastId}")
    suspend fun markManualMessageOpened(@Path("broadcastId") broadcastId: Int): Response<Unit>

    @POST("api/v3/manual-messages/clicked/{broadcastId}")
    suspend fun markManualMessageClicked(@Path("broadcastId") broadcastId: Int): Response<Unit>

    @POST("api/v3/manual-messages/replied/{broadcastId}")
    suspend fun markManualMessageReplied(@Path("broadcastId") broadcastId: Int): Response<Unit>

}
