/*
 * Represents an order line item that Gson maps through field annotations and that Android passes
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order: id, quantity, price, image, name, then the optional service center id.
 */
package o.q.a.p.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubmitProducts(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("quantity")
    val quantity: Int,
    @field:SerializedName("price")
    val price: Double,
    @field:SerializedName("image")
    var image: String?,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("service_center_id")
    var serviceCenterId: Int?

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeInt(quantity)
            writeDouble(price)
            writeString(image)
            writeString(name)
            // A leading 0/1 flag tells whether a service center id follows
            serviceCenterId.let {
                // For example, null writes the single int 0, while a value of 7 writes 1 and then
                // 7.
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }
    }

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitProducts> {
        override fun createFromParcel(parcel: Parcel): SubmitProducts {
            // The arguments are read in write order. name was always written non-null, so the !!
            // relies on that. The last argument reads the flag and then reads a second int only
            // when the flag is nonzero.
            return SubmitProducts(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SubmitProducts?> {
            return arrayOfNulls(size)
        }
    }
}
