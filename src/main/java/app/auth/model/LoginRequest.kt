/*
 * Carries a phone sign-in request through an Intent by writing its four strings to a Parcel and
 * reading them back in the same order.
 */
package app.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sign-in by phone: sent without a code to get one, then with the code the user typed. It goes
 * from the login screen to the verification screen in the Intent.
 */
data class LoginRequest(
    @SerializedName("phone") var phone: String,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("verification_code") var verificationCode: String? = null,
    @SerializedName("password") var password: String? = null
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel wrote them; phone must not come back null, or
     * the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Keep this order matched to the Parcel constructor, since Parcel values carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        out.writeString(countryCode)
        out.writeString(verificationCode)
        out.writeString(password)
    }

    /**
     * Zero: no file descriptors travel in the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginRequest> {
        override fun createFromParcel(parcel: Parcel): LoginRequest {
            return LoginRequest(parcel)
        }

        override fun newArray(size: Int): Array<LoginRequest?> {
            return arrayOfNulls(size)
        }
    }
}
