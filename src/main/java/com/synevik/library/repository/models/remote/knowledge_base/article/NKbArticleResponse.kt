/*
 * Wraps the single article found under the response's top-level "data" key.
 */
package com.synevik.library.repository.models.remote.knowledge_base.article

import com.google.gson.annotations.SerializedName

data class NKbArticleResponse(
    @SerializedName("data") val data: NKbArticle = NKbArticle()
)
