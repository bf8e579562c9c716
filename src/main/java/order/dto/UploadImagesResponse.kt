/*
 * Pairs an integer key with an image string from an upload reply.
 */
package order.dto

import com.google.gson.annotations.SerializedName

data class UploadImagesResponse(
    @SerializedName("key") var key: Int,
    @SerializedName("image") var image: String
)
