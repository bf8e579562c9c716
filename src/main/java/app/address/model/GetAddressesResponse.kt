/*
 * Gson-mapped address from the address API, made Parcelable so it can be passed through Android
 * Parcels.
 */
package app.address.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAddressesResponse(
	@SerializedName("address")
	val address: String,
	@SerializedName("created_at")
	val created_at: String?,
	@SerializedName("id")
	val id: Int,
	@SerializedName("is_default")
	var isDefault: Boolean,
	@SerializedName("lat")
	val lat: String,
	@SerializedName("lng")
	val lng: String,
	@SerializedName("name")
	val name: String
) : Parcelable {
	/**
	 * Reads fields in exactly the order writeToParcel writes them. The !! calls throw if address,
	 * lat, lng or name were written as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString(),
		parcel.readInt(),
		parcel.readInt() != 0,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(address)
		out.writeString(created_at)
		out.writeInt(id)
		// The Boolean is stored as an Int, 1 or 0, and read back as true when nonzero.
		out.writeInt(if (isDefault) 1 else 0)
		out.writeString(lat)
		out.writeString(lng)
		out.writeString(name)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Parcelable lookup requires the name CREATOR. newArray returns an array of nulls.
	 */
	companion object CREATOR : Parcelable.Creator<GetAddressesResponse> {
		override fun createFromParcel(parcel: Parcel): GetAddressesResponse {
			return GetAddressesResponse(parcel)
		}

		override fun newArray(size: Int): Array<GetAddressesResponse?> {
			return arrayOfNulls(size)
		}
	}
}
