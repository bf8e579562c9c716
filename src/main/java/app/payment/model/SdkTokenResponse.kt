/*
 * Gson model holding the SDK token read from the sdk_token JSON field.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class SdkTokenResponse(
    @SerializedName("sdk_token")
    var sdkToken:String
)
