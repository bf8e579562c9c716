package app.auth.model

import app.order.model.Vehicle
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the auth and user routes return it; stored as JSON in the preferences.
 * otp and access_token come only from the sign-in answers, so callers keep the stored ones.
 */
data class LoginResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("otp") var otp: String?,
    @SerializedName("access_token") var accessToken: String?,
    @SerializedName("balance") val balance: Double?,
    @SerializedName("default_vehicle") val defaultVehicle: Vehicle?
)
