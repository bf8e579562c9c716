/*
 * Carries one vehicle brand as read by Gson and implements Parcelable so it can be passed in a
 * Bundle or Intent.
 */
package app.vehicles.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("created_at") val created_at: String,
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String?,
    @SerializedName("name") val name: String

) : Parcelable {

    /**
     * Writes created_at, id, image, name in that order; createFromParcel reads them back in the
     * same order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(created_at)
        out.writeInt(id)
        out.writeString(image)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = object : Parcelable.Creator<Brand> {
            override fun createFromParcel(parcel: Parcel): Brand {
                // created_at and name are non-null properties, so their reads use !! and throw if
                // the parcel held null there, while image stays nullable.
                return Brand(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Brand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
