/*
 * One product line for the calculation request, carrying price, id, quantity and name; imageURL is
 * the only nullable field.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class CalculateProductBody(
    @SerializedName("price") val price: Double,
    @SerializedName("id") val id: Int,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("name") val name: String,
    @SerializedName("imageURL") val imageURL: String?
)
