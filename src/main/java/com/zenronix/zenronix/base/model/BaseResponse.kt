/*
 * Gson envelope pairing a generic payload with the JSON "error" field, read into message.
 */
package com.zenronix.zenronix.base.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseResponse<T>(
    @SerializedName("data")
    val data: T,
    @SerializedName("error")
    val message: String
)
