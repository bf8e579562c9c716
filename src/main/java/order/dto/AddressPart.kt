/*
 * Carries only an address id, which Gson maps from the JSON key "id".
 */
package order.dto

import com.google.gson.annotations.SerializedName

data class AddressPart(
    @SerializedName("id") val id: Int
)
