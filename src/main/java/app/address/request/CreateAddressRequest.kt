/*
 * Request body for createAddress, which Gson serializes under the keys name, lat, lng and address.
 */
package app.address.request

import com.google.gson.annotations.SerializedName

data class CreateAddressRequest(
    @SerializedName("name")
    var name: String,
    @SerializedName("lat")
    var lat: String,
    @SerializedName("lng")
    var lng: String,
    @SerializedName("address")
    var address: String
)
