/*
 * Immutable model record with created_at, id and name, filled by Gson and passed between Android
 * components as a Parcelable. It mirrors Brand without the image field.
 */
package app.subcategory.products.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
) : Parcelable {

    /**
     * Labels the first field with its JSON key created_at rather than the property name.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Model(")
        sb.append("created_at=")
        sb.append(this.createdAt)
        sb.append(", ")
        sb.append("id=")
        sb.append(this.id)
        sb.append(", ")
        sb.append("name=")
        sb.append(this.name)
        sb.append(')')
        return sb.toString()
    }

    /**
     * The write order here (String, Int, String) must match the reads in createFromParcel, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@Model.createdAt)
        writeInt(this@Model.id)
        writeString(this@Model.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Model> = object :
            Parcelable.Creator<Model> {
            override fun createFromParcel(parcel: Parcel) =
                Model(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()
                )

            override fun newArray(size: Int) =
                kotlin.arrayOfNulls<Model?>(size)
        }
    }

    override fun describeContents() = 0
}
