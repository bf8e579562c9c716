/*
 * Gson-mapped user status keyed by id; each flag is null when its JSON key is absent or null.
 */
package com.synevik.library.repository.models.socket.new_api.onliner

import com.google.gson.annotations.SerializedName

data class SUserChanged(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("online") val online: Boolean? = null, // optional
        @SerializedName("blocked") val isBlocked: Boolean? = null, // optional
        @SerializedName("unsubscribed") val isUnsubscribed: Boolean? = null  // optional
)
