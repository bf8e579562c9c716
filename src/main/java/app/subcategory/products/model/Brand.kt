/*
 * Immutable brand record that Gson fills from the JSON keys created_at, id, image and name, and
 * that Android can pass between components as a Parcelable. writeToParcel and CREATOR must keep
 * the same field order.
 */
package app.subcategory.products.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String?,
    @SerializedName("name") val name: String?
) : Parcelable {

    /**
     * Builds a readable dump that labels the first field with its JSON key created_at rather than
     * the property name; null fields print as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Brand(")
        sb.append("created_at=")
        sb.append(this.createdAt)
        sb.append(", ")
        sb.append("id=")
        sb.append(this.id)
        sb.append(", ")
        sb.append("image=")
        sb.append(this.image)
        sb.append(", ")
        sb.append("name=")
        sb.append(this.name)
        sb.append(')')
        return sb.toString()
    }

    /**
     * Writes createdAt, id, image and name in that order. createFromParcel reads them back in the
     * same order, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@Brand.createdAt)
        writeInt(this@Brand.id)
        writeString(this@Brand.image)
        writeString(this@Brand.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = object :
            Parcelable.Creator<Brand> {
            override fun createFromParcel(parcel: Parcel) =
                Brand(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) =
                kotlin.arrayOfNulls<Brand?>(size)
        }
    }

    override fun describeContents() = 0
}
