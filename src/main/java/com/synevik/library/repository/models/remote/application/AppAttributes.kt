/*
 * Gson model of an application's settings: chat options, display naming, platform and push key
 * fields, widget visibility rules and several feature toggles. JSON keys differ from property
 * names in places; for example, white_label fills brandingDisabled and waiting_message fills
 * isWaitingMessageEnabled.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Keys missing from the JSON then keep these defaults: false, an empty string, null for icon, or a
 * fresh ShowWidgetFor.
 */
data class AppAttributes(
    @SerializedName("allow_file_attachment") val allowFileAttachment: Boolean = false,
    @SerializedName("api_code") val apiCode: String = "",
    @SerializedName("api_instruction") val apiInstruction: String = "",
    @SerializedName("api_instruction_subject") val apiInstructionSubject: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("gcm_api_key") val gcmApiKey: String = "",
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("is_active") val isActive: Boolean = false,
    @SerializedName("name") val name: String = "",
    @SerializedName("platform") val platform: String = "",
    @SerializedName("secret") val secret: String = "",
    @SerializedName("show_widget_for") val showWidgetFor: ShowWidgetFor = ShowWidgetFor(),
    @SerializedName("sound_disabled") val soundDisabled: Boolean = false,
    @SerializedName("white_label") val brandingDisabled: Boolean = false,
    @SerializedName("disable_end_chat_option") val isEndChatDisabled: Boolean = false,
    @SerializedName("waiting_message") val isWaitingMessageEnabled: Boolean = false
)
