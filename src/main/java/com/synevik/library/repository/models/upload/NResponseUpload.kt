/*
 * Gson target for the JSON reply to a file upload. Every property is nullable and bound to its
 * snake_case key, so a missing key leaves the value null instead of failing the parse.
 */
package com.synevik.library.repository.models.upload

import com.google.gson.annotations.SerializedName

class NResponseUpload {

    @SerializedName("public_id") var publicId: String? = null
    @SerializedName("version") var version: Int? = null
    @SerializedName("signature") var signature: String? = null
    @SerializedName("width") var width: Int? = null
    @SerializedName("height") var height: Int? = null
    @SerializedName("format") var format: String? = null
    @SerializedName("resource_type") var resourceType: String? = null
    @SerializedName("created_at") var createdAt: String? = null
    /**
     * Typed as List<Any>, so Gson fills it with its default types, such as strings, doubles or
     * maps.
     */
    @SerializedName("tags") var tags: List<Any>? = null
    @SerializedName("bytes") var bytes: Long? = null
    @SerializedName("type") var type: String? = null
    @SerializedName("etag") var etag: String? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("secure_url") var secureUrl: String? = null
    @SerializedName("original_filename") var originalFilename: String? = null

}
