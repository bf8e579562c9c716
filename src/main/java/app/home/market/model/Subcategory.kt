/*
 * Holds one subcategory of a market category and is nested inside MarketCategoriesResponse
 * parcels. It writes its id and three strings in a fixed order that createFromParcel reads back in
 * the same order.
 */
package app.home.market.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Subcategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("created_at")
    val created_at: String
):Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(image)
        out.writeString(created_at)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subcategory> = object : Parcelable.Creator<Subcategory> {
            override fun createFromParcel(parcel: Parcel): Subcategory{
                val id = parcel.readInt()
                // All three strings must have been written non-null, because a null read here
                // throws a NullPointerException at the !!.
                val name = parcel.readString()!!
                val image = parcel.readString()!!
                val createdAt = parcel.readString()!!
                return Subcategory(
                    id = id,
                    name = name,
                    image = image,
                    created_at = createdAt
                )
            }
            override fun newArray(size: Int): Array<Subcategory?> = arrayOfNulls(size)
        }
    }
}
