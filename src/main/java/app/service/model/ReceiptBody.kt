/*
 * Request body for a booking receipt, sent as JSON through Gson under snake_case keys. It also
 * implements Parcelable by hand, so the same object can pass between Android components, writing
 * and reading its fields in one fixed order.
 */
package app.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReceiptBody(
    @field:SerializedName("payment_method") val paymentMethod: String,
    @field:SerializedName("service_id") val serviceId: Int,
    @field:SerializedName("service_center_id") val serviceCenterId: Int,
    @field:SerializedName("vehicle_id") val vehicleId: Int,
    @field:SerializedName("slot_id") val slotId: Int,
    @field:SerializedName("payment_reference") var paymentReference: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. paymentMethod is forced with
     * !!, so a null there throws, while paymentReference may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethod)
        parcel.writeInt(serviceId)
        parcel.writeInt(serviceCenterId)
        parcel.writeInt(vehicleId)
        parcel.writeInt(slotId)
        parcel.writeString(paymentReference)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static CREATOR field when it rebuilds the object
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ReceiptBody> {
        override fun createFromParcel(parcel: Parcel): ReceiptBody {
            return ReceiptBody(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptBody?> {
            return arrayOfNulls(size)
        }
    }
}
