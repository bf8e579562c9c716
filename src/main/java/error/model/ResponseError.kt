/*
 * Gson-mapped error body with four optional text fields from the keys message, first_error, Text
 * and error; keys that are absent stay null.
 */
package error.model

import com.google.gson.annotations.SerializedName

data class ResponseError(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("first_error")
    var first_error: String? = null,
    @SerializedName("Text")
    var text: String? = null,
    @SerializedName("error")
    var error: String? = null,
)
