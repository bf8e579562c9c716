/*
 * Lists chat message kinds with the integer view type each maps to; Gson reads and writes them by
 * their serialized names, and the predicates group them by content and by sender.
 */
package app.chat.message.model

import com.google.gson.annotations.SerializedName

/**
 * Paired numbers share a tens digit for the content kind, with 0 for the customer's side and 1 for
 * the agent's, so IMAGE_AGENT is 41 and IMAGE_CUSTOMER is 40.
 */
enum class ContentType(val viewType: Int) {

    @SerializedName("none")
    NONE(-1),

    @SerializedName("view_type_system_message")
    SYSTEM(0),

    @SerializedName("loading")
    LOADING(1),

    @SerializedName("view_type_text_message_me")
    TEXT_CUSTOMER(10),

    @SerializedName("view_type_text_message_other")
    TEXT_AGENT(11),

    @SerializedName("view_type_file_message_me")
    FILE_CUSTOMER(20),

    @SerializedName("view_type_file_message_other")
    FILE_AGENT(21),

    @SerializedName("view_type_image_message_me")
    IMAGE_CUSTOMER(40),

    @SerializedName("view_type_image_message_other")
    IMAGE_AGENT(41),

    /**
     * The serialized url names map to the VIDEO values.
     */
    @SerializedName("view_type_url_message_me")
    VIDEO_CUSTOMER(50),

    @SerializedName("view_type_url_message_other")
    VIDEO_AGENT(51),

    @SerializedName("view_type_kb_message_me")
    KB_CUSTOMER(60),

    @SerializedName("view_type_kb_message_other")
    KB_AGENT(61);

    fun isLoading() = this == LOADING

    /**
     * NONE, SYSTEM and LOADING are neither agent nor customer.
     */
    fun isAgent() =
        this == TEXT_AGENT || this == FILE_AGENT || this == IMAGE_AGENT || this == VIDEO_AGENT || this == KB_AGENT

    fun isCustomer() =
        this == TEXT_CUSTOMER || this == FILE_CUSTOMER || this == IMAGE_CUSTOMER || this == VIDEO_CUSTOMER || this == KB_CUSTOMER

    fun isFile() =
        this == FILE_CUSTOMER || this == FILE_AGENT

    fun isImage() =
        this == IMAGE_CUSTOMER || this == IMAGE_AGENT

    fun isText() =
        this == TEXT_CUSTOMER || this == TEXT_AGENT

    fun isVideo() =
        this == VIDEO_CUSTOMER || this == VIDEO_AGENT

    /**
     * Only file and image kinds count; video and knowledge-base kinds are not attachments here.
     */
    fun isAttachment() = isFile() || isImage()

    fun isKnowledgeBase() =
        this == KB_CUSTOMER || this == KB_AGENT

    companion object

}
