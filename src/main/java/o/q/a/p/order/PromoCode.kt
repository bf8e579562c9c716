/*
 * Promo code as Gson reads it from JSON, with snake_case property names matching the keys, a
 * Double value, and expires_at kept as a raw String rather than a parsed date.
 */
package o.q.a.p.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromoCode(
        @SerializedName("type")
        var type: String,
        @SerializedName("id")
        var id: Int,
        @SerializedName("title")
        var title: String,
        @SerializedName("code")
        var code: String,
        @SerializedName("value")
        var value: Double,
        @SerializedName("expires_at")
        var expires_at: String,
        @SerializedName("enabled")
        var enabled: Boolean,
        @SerializedName("is_active")
        var is_active: Boolean
)
