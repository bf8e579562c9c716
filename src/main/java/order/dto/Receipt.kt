/*
 * Holds the price breakdown of an order as Double amounts.
 */
package order.dto

import com.google.gson.annotations.SerializedName

/**
 * Every amount is a non-null Double. The JSON key total_price is read into total, and the other
 * keys keep their names.
 */
data class Receipt(
    @SerializedName("subtotal") var subtotal: Double,
    @SerializedName("delivery_fees") var delivery_fees: Double,
    @SerializedName("tax") var tax: Double,
    @SerializedName("promo_code_discount") var promo_code_discount: Double,
    @SerializedName("discount") var discount: Double,
    @SerializedName("total_price") var total: Double,
    @SerializedName("wallet_payment_value") var wallet_payment_value: Double
)
