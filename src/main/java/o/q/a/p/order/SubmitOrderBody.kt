/*
 * Order submission body that Gson writes as JSON and that can also be passed through an Android
 * Parcel. writeToParcel and createFromParcel must keep one field order: product count and
 * products, the promo flag and promo, the address, then four strings. Each nested product, promo
 * and address writes and reads its own section of that same Parcel.
 */
package o.q.a.p.order

import android.os.Parcel
import android.os.Parcelable
import app.address.model.GetAddressesResponse as AddressResponse
import com.google.gson.annotations.SerializedName

data class SubmitOrderBody(
    @SerializedName("products")
    val products: MutableList<SubmitProducts>,
    @SerializedName("promo_code")
    val promo_code: PromoCodeModel?,
    @SerializedName("address")
    val address: AddressResponse,
    @SerializedName("payment_method")
    val payment_method: String,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("ref_num")
    var refNum: String?,
    @SerializedName("payment_reference")
    var paymentReference: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The count is written first so createFromParcel knows how many products to read back, and
        // an empty list writes just 0.
        writeInt(products.size)
        for (product in products) {
            product.writeToParcel(this, flags)
        }
        // A leading 0/1 flag marks whether a promo code is present
        if (promo_code == null) {
            writeInt(0)
        } else {
            writeInt(1)
            promo_code.writeToParcel(this, flags)
        }
        address.writeToParcel(this, flags)
        writeString(payment_method)
        // notes, refNum and paymentReference may be null, and writeString stores a null that
        // readString returns as null.
        writeString(notes)
        writeString(refNum)
        writeString(paymentReference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitOrderBody> = object : Parcelable.Creator<SubmitOrderBody> {
            override fun createFromParcel(parcel: Parcel): SubmitOrderBody {
                // Sizes the list from the stored count, so with 3 products the loop reads exactly
                // three product sections before the promo flag.
                val size = parcel.readInt()
                val products = ArrayList<SubmitProducts>(size)
                for (index in 0 until size) {
                    products.add(SubmitProducts.CREATOR.createFromParcel(parcel))
                }
                // Mirrors the 0/1 flag: 0 means there is no promo code and no promo section to
                // read.
                val promoCode = if (parcel.readInt() == 0) null else PromoCodeModel.CREATOR.createFromParcel(parcel)
                val address = AddressResponse.CREATOR.createFromParcel(parcel)
                // The four strings are read in the order they were written, and payment_method
                // uses !! because writeToParcel wrote it from a non-null property.
                return SubmitOrderBody(
                    products,
                    promoCode,
                    address,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<SubmitOrderBody?> = arrayOfNulls(size)
        }
    }
}
