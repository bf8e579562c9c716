/*
 * Gson-mapped attachment held in a message's attachmentsData; missing keys leave zero id and empty
 * strings.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

data class NMessageAttachment(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("preview") val preview: String = "",
    @SerializedName("title") val title: String = "",
)
