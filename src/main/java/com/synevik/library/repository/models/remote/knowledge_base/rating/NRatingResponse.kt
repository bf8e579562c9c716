/*
 * Gson envelope for a rating reply: the rating record plus an optional, private message.
 */
package com.synevik.library.repository.models.remote.knowledge_base.rating

import com.google.gson.annotations.SerializedName

data class NRatingResponse(
    @SerializedName("data") val data: NRatingData = NRatingData(),
    @SerializedName("message") private val message: NRatingMessage? = null
)
