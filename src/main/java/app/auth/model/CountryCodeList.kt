package app.auth.model

import com.google.gson.annotations.SerializedName

/**
 * One country of the sign-in picker: code is the region code, phoneCode the dialling prefix.
 */
data class CountryCodeList(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("phone_code") val phoneCode: String?
)
