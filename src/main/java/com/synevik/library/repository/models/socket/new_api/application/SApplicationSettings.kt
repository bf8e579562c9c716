package com.synevik.library.repository.models.socket.new_api.application

import com.google.gson.annotations.SerializedName

/**
 * Changed application settings; a null value was not changed.
 */
data class SApplicationSettings(
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("allow_file_attachment") val allowFileAttachment: Boolean? = null,
    @SerializedName("waiting_message") val waitingMessage: String? = null,
    @SerializedName("white_label") val brandingDisabled: Boolean? = null,
    @SerializedName("disable_end_chat_option") val endChatDisabled: Boolean? = null
)
