/*
 * Gson-mapped promo code details: discount type and value, expiry, enable and active flags, usage
 * limits and whether it can be redeemed.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

/**
 * expires_at and max_discount_value are strings, so they must be parsed before comparing dates or
 * amounts, unlike value, which is a Double.
 */
data class PromoCodeResponse(
    @SerializedName("id") var id: Int,
    @SerializedName("type") var type: String,
    @SerializedName("title") var title: String,
    @SerializedName("code") var code: String,
    @SerializedName("value") var value: Double,
    @SerializedName("expires_at") var expires_at: String,
    @SerializedName("enabled") var enabled: Boolean,
    @SerializedName("usage_limit_total") var usage_limit_total: Int,
    @SerializedName("usage_limit_per_user") var usage_limit_per_user: Int,
    @SerializedName("max_discount_value") var max_discount_value: String,
    @SerializedName("is_active") var is_active: Boolean,
    @SerializedName("can_be_redeemed") var can_be_redeemed: Boolean
)
