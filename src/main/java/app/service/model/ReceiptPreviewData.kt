/*
 * Holds the text shown on a receipt preview, with the price as a Double. It implements Parcelable
 * by hand so it can be passed between Android components.
 */
package app.service.model

import android.os.Parcel
import android.os.Parcelable

data class ReceiptPreviewData(
    val carName: String,
    val service: String,
    val providerName: String,
    val slot: String,
    val paymentMethod: String,
    val price: Double
) : Parcelable {
    /**
     * Field order must match writeToParcel. Each of the five strings is forced with !!, so any
     * null string read back throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carName)
        parcel.writeString(service)
        parcel.writeString(providerName)
        parcel.writeString(slot)
        parcel.writeString(paymentMethod)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiptPreviewData> {
        override fun createFromParcel(parcel: Parcel): ReceiptPreviewData {
            return ReceiptPreviewData(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptPreviewData?> {
            return arrayOfNulls(size)
        }
    }
}
