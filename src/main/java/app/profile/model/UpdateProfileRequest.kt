/*
 * Gson body for a profile update, in which only email may be null.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest constructor(
    @SerializedName("name")        val name: String,
    @SerializedName("email")    val email: String?,
    @SerializedName("language")    val language: String,
)
