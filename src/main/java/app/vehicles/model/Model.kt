/*
 * Carries one vehicle model as read by Gson and implements Parcelable so it can be passed in a
 * Bundle or Intent.
 */
package app.vehicles.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("created_at") val created_at: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
) : Parcelable {

    /**
     * Writes created_at, id, name in that order, which createFromParcel must read back
     * identically.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(created_at)
        out.writeInt(id)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Model> = object : Parcelable.Creator<Model> {
            override fun createFromParcel(parcel: Parcel): Model {
                // Both strings are non-null properties, so the !! reads throw if the parcel held
                // null in either slot.
                return Model(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Model?> {
                return arrayOfNulls(size)
            }
        }
    }
}
