/*
 * Models one product from a subcategory listing, mapped from JSON by Gson through the
 * SerializedName keys and passed between screens as a Parcelable. The private Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 * CREATOR is what Android uses to rebuild an instance from a parcel.
 */
package com.zenronix.zenronix.subcategory.subcategoryitems.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.subcategory.products.model.Brand
import app.subcategory.products.model.Model

/**
 * Keep stops code shrinking from renaming or removing the class and its fields.
 */
@Keep
data class SubcategoryProductsResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("ref_num") val ref_num: String?,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("is_warranty") val is_warranty: Boolean,
    @SerializedName("warranty_desc") val warranty_desc: String?,
    @SerializedName("brand") val brand: Brand?,
    @SerializedName("model") val model: Model?,
    @SerializedName("price_before_discount") val price_before_discount: Double,
    @SerializedName("price") val price: Double,
    @SerializedName("year_from") val year_from: String?,
    @SerializedName("year_to") val year_to: String?,
    @SerializedName("created_at") val created_at: String?,
    var isAddedToCar: Boolean
) : Parcelable {
    /**
     * Nullable brand and model are each preceded by a 1 or 0 flag int, and booleans travel as
     * ints. For example, is_warranty true is written as 1 and read back as 1 != 0. The !! on name
     * fails only if a null string is read at that position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) Model.CREATOR.createFromParcel(parcel) else null,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(ref_num)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(desc)
        parcel.writeInt(if (is_warranty) 1 else 0)
        parcel.writeString(warranty_desc)
        // The 0 or 1 flag tells the reader whether a nested Brand follows; leaving it out would
        // shift every later field.
        if (brand == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            brand.writeToParcel(parcel, flags)
        }
        if (model == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            model.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(price_before_discount)
        parcel.writeDouble(price)
        parcel.writeString(year_from)
        parcel.writeString(year_to)
        parcel.writeString(created_at)
        parcel.writeInt(if(isAddedToCar) 1 else 0)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubcategoryProductsResponse> {
        override fun createFromParcel(parcel: Parcel): SubcategoryProductsResponse {
            return SubcategoryProductsResponse(parcel)
        }

        override fun newArray(size: Int): Array<SubcategoryProductsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
