/*
 * Gson-mapped chat message whose fields mirror JSON keys, with nested broadcast, file, attachment
 * and tech data objects. Keys absent from the JSON keep the initial values set here. Helper
 * methods read text, from and broadcast to drop blank text and to classify broadcast messages.
 */
package com.synevik.library.repository.models.remote.messages

import com.synevik.library.repository.models.time.TimeData
import com.google.gson.annotations.SerializedName

open class NMessage {
    @SerializedName("id")
    val id: Int = 0
    var attachmentsData: NMessageAttachment? = null

    @SerializedName("broadcastId")
    val broadcastId: Int? = null

    @SerializedName("cid")
    val cid: String? = null

    @SerializedName("subject")
    val subject: String? = null

    @SerializedName("agent")
    val agent: Int? = null

    @SerializedName("read")
    val read: Boolean = false

    @SerializedName("createdAt")
    val createdAt: TimeData = TimeData()

    @SerializedName("updatedAt")
    val updatedAt: TimeData? = null

    @SerializedName("emailText")
    var emailText: String? = null

    @SerializedName("notifyByEmail")
    val notifyByEmail: Boolean = false

    @SerializedName("edited")
    val edited: Boolean = false

    @SerializedName("customerNotified")
    val customerNotified: Boolean = false

    @SerializedName("isResendIfUnseenDisabled")
    val isResendIfUnseenDisabled: String? = null

    @SerializedName("chat")
    val chat: Int = 0

    @SerializedName("broadcastChat")
    val broadcastChat: Int = 0

    @SerializedName("accessibleByCustomers")
    val accessibleByCustomers: Boolean = true

    @SerializedName("markdownText")
    var markdownText: String? = null

    @SerializedName("htmlText")
    var htmlText: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("unreadMessagesCount")
    val unreadMessagesCount: Int = 0

    var fileData: NFile? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("from")
    val from: String = ""

    @SerializedName("broadcast")
    var broadcast: NBroadcast? = null

    var techDataInfo: NTechData? = null

    /**
     * Null when text is null, empty or whitespace only, e.g. "  " gives null.
     */
    fun getNonBlankText(): String? = if (text.isNullOrBlank()) null else text

    /**
     * True only with a broadcast whose type is 1; a null broadcast yields false.
     */
    fun isBroadcast() = broadcast != null && broadcast?.type == 1

    /**
     * Needs from equal to agent, a broadcast, and sendingType 2.
     */
    fun isAgentBroadcastSending() = isAgentBroadcast() && broadcast?.sendingType == 2

    /**
     * Case-sensitive match on from; the broadcast type is not checked here.
     */
    fun isAgentBroadcast() = from == "agent" && broadcast != null
}
