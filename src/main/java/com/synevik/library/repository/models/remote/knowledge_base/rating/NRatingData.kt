package com.synevik.library.repository.models.remote.knowledge_base.rating

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped rating record; createdAt is only read back through reflection or equality.
 */
data class NRatingData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("article") val article: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("createdAt") private val createdAt: String = ""
)
