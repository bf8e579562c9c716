/*
 * Identifies a vehicle by id alone, for SparePartOrderBody and GarleFenOrderResponse.
 */
package order.dto

import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("id") val id: Int
)
