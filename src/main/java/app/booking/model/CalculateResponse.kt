/*
 * Holds a priced breakdown decoded from JSON: subtotal, delivery fees, tax, discounts, total,
 * wallet payment part and tax percentage. It also implements Parcelable so it can be passed
 * between Android components. writeToParcel writes the eight doubles in declaration order, and the
 * Parcel constructor reads them back in that same order, so the two lists must change together.
 */
package app.booking.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalculateResponse(
    @SerializedName("subtotal") val subtotal: Double,
    @SerializedName("delivery_fees") val delivery_fees: Double,
    @SerializedName("tax") val tax: Double,
    @SerializedName("promo_code_discount") val promo_code_discount: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("total_price") val total_price: Double,
    @SerializedName("wallet_payment_value") val wallet_payment_value: Double,
    @SerializedName("tax_percentage") val tax_percentage: Double
) : Parcelable {
    /**
     * Reads by position, so the nth readDouble fills the nth parameter; adding or reordering a
     * field here needs the same change in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    /**
     * This write order is the format the Parcel constructor depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(subtotal)
        parcel.writeDouble(delivery_fees)
        parcel.writeDouble(tax)
        parcel.writeDouble(promo_code_discount)
        parcel.writeDouble(discount)
        parcel.writeDouble(total_price)
        parcel.writeDouble(wallet_payment_value)
        parcel.writeDouble(tax_percentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<CalculateResponse> {
        override fun createFromParcel(parcel: Parcel): CalculateResponse {
            return CalculateResponse(parcel)
        }

        override fun newArray(size: Int): Array<CalculateResponse?> {
            return arrayOfNulls(size)
        }
    }

}
