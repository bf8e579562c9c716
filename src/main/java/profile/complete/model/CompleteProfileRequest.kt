/*
 * Request body for completing a profile; Gson writes each optional field under its annotated JSON
 * name.
 */
package profile.complete.model

import com.google.gson.annotations.SerializedName

data class CompleteProfileRequest(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("language")
    var language: String? = null
)
