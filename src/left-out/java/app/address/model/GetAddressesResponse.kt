package app.address.model

import android.os.Parcel
import android.os.Parcelable
import o.j.d.v.b

data class GetAddressesResponse(
	@b("address")
	val address: String,
	@b("created_at")
	val created_at: String?,
	@b("id")
	val id: Int,
	@b("is_default")
	var is_default: Boolean,
	@b("lat")
	val lat: String,
	@b("lng")
	val lng: String,
	@b("name")
	val name: String
) : Parcelable {
	/**
	 * Fields must be read in exactly the order writeToParcel writes them; only created_at may be
	 * null.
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
		out.writeInt(if (is_default) 1 else 0)
		out.writeString(lat)
		out.writeString(lng)
		out.writeString(name)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up this CREATOR to rebuild instances from a Parcel.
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
