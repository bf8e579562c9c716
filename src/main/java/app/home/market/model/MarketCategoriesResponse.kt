/*
 * Holds one marketplace category as parsed from JSON by Gson, and lets it be passed between
 * Android components as a Parcel. writeToParcel and CREATOR must write and read the fields in
 * exactly the same order, or every later field is read from the wrong bytes. The nullable fees and
 * subcategory list are each preceded by an int flag, 0 for null and 1 for present. The list is
 * also preceded by its size, and each Subcategory is written by its own writeToParcel.
 */
package app.home.market.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketCategoriesResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("image")
    val imageUrl: String?,
    @SerializedName("fees")
    val fees: Double?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("subcategory")
    val subcategories: List<Subcategory>?,
    @SerializedName("is_maintenance")
    val is_maintenance: Int,
    @SerializedName("content_visibility_requires_vehicle_info")
    val contentVisibilityRequiresVehicleInfo: Boolean
):Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(imageUrl)
        // Parcel has no nullable double, so a 0/1 flag goes first and createFromParcel reads the
        // flag before deciding whether to read a double.
        if (fees == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(fees)
        }
        out.writeString(createdAt)
        if (subcategories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the items so the reader's repeat knows how many Subcategory
            // records follow; for example, 3 means three id/name/image/created_at groups.
            out.writeInt(subcategories.size)
            subcategories.forEach {
                it.writeToParcel(out, flags)
            }
        }

        out.writeInt(is_maintenance)
        // The Boolean is stored as the int 1 or 0 and read back as true for any nonzero value.
        out.writeInt(if (contentVisibilityRequiresVehicleInfo) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCategoriesResponse> = object : Parcelable.Creator<MarketCategoriesResponse> {
            override fun createFromParcel(parcel: Parcel): MarketCategoriesResponse =
                MarketCategoriesResponse(    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ArrayList<Subcategory>().apply { repeat(parcel.readInt()) { add(Subcategory.CREATOR.createFromParcel(parcel)) } },
                    parcel.readInt(),
                    parcel.readInt() != 0)


            override fun newArray(size: Int): Array<MarketCategoriesResponse?> = arrayOfNulls(size)
        }
    }
}
