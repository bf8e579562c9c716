/*
 * Carries only a nullable promo code id, which Gson writes under id and which is also copied
 * through a Parcel by hand.
 */
package o.q.a.p.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromoCodeModel(
    @SerializedName("id")
    val id: Int?,
) : Parcelable {
    override fun describeContents() = 0

    // A leading 0/1 flag marks whether the id is present
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeModel> = object : Parcelable.Creator<PromoCodeModel> {
            // Reads the flag before anything else: 0 yields a null id without reading another int,
            // and otherwise the next int is the id, so 1 then 42 gives id 42.
            override fun createFromParcel(parcel: Parcel): PromoCodeModel =
                PromoCodeModel(if (parcel.readInt() == 0) null else parcel.readInt())
            override fun newArray(size: Int): Array<PromoCodeModel?> = arrayOfNulls(size)
        }
    }
}
