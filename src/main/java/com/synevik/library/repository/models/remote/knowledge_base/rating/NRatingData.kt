package com.synevik.library.repository.models.remote.knowledge_base.rating

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped rating record; private fields are only read back through reflection or equality.
 */
internal data class NRatingData(
    @SerializedName("id") private val id: Int = 0,
    @SerializedName("article") private val article: Int = 0,
    @SerializedName("type") private val type: Int = 0,
    @SerializedName("createdAt") private val createdAt: String = ""
)
