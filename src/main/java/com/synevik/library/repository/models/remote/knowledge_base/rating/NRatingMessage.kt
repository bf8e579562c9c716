/*
 * Gson-mapped info string of a rating reply, kept private to the class.
 */
package com.synevik.library.repository.models.remote.knowledge_base.rating

import com.google.gson.annotations.SerializedName

data class NRatingMessage(
    @SerializedName("info") private val info: String = ""
)
