/*
 * Gson-mapped payment method with id, key, active flag and a creation time kept as a raw string.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class PaymentMethodModel(
    @SerializedName("id") var id: Int,
    @SerializedName("key") var key: String,
    @SerializedName("is_active") var is_active: Boolean,
    @SerializedName("created_at") var created_at: String
)
