/*
 * Gson model of one knowledge-base article, holding its content, SEO and Open Graph fields,
 * status, timestamps as raw strings and optional rating counts.
 */
package com.synevik.library.repository.models.remote.knowledge_base.article

import com.synevik.library.repository.models.remote.knowledge_base.NKbRatingsCount
import com.google.gson.annotations.SerializedName

data class NKbArticle(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("position") val position: Int = 0,
    @SerializedName("viewers") val viewers: Int = 0,
    @SerializedName("section") val section: Int? = null,
    @SerializedName("category") val category: Int = 0,
    @SerializedName("preview") val preview: String = "",
    @SerializedName("author") val author: Int = 0,
    @SerializedName("content") val content: String = "",
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("metaDescription") val metaDescription: String = "",
    @SerializedName("metaKeywords") val metaKeywords: Any? = null,
    @SerializedName("ogDescription") val ogDescription: String = "",
    @SerializedName("ogImage") val ogImage: Any? = null,
    @SerializedName("ogTitle") val ogTitle: String = "",
    @SerializedName("pageTitle") val pageTitle: String = "",
    @SerializedName("previewKey") val previewKey: String? = null,
    @SerializedName("seoVisible") val seoVisible: Boolean = false,
    @SerializedName("status") val status: String = "",
    @SerializedName("updatedAt") val updatedAt: String = "",
    @SerializedName("ratingsCount") val ratingsCount: NKbRatingsCount? = null
)
