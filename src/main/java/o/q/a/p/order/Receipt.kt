/*
 * Price breakdown of an order as Gson reads it from JSON, with separate VAT fields for subtotal
 * and delivery fees plus promo and general discounts.
 */
package o.q.a.p.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * totalPrice is the only nullable field, so code that reads the total must handle a null.
 */
@Keep
data class Receipt(
        @SerializedName("subtotal")
        var subtotal: Double,
        @SerializedName("subtotal_vat")
        var subtotal_vat: Double,
        @SerializedName("delivery_fees")
        var delivery_fees: Double,
        @SerializedName("delivery_fees_vat")
        var delivery_fees_vat: Double,
        @SerializedName("tax")
        var tax: Double,
        @SerializedName("promo_code_discount")
        var promo_code_discount: Double,
        @SerializedName("discount")
        var discount: Double,
        @SerializedName("total_price")
        var totalPrice: Double?,
        @SerializedName("tax_percentage")
        var tax_percentage: Double
)
