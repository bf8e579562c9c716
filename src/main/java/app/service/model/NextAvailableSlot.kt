/*
 * Gson model of a bookable slot: its id plus its start and end kept as strings.
 */
package app.service.model

import com.google.gson.annotations.SerializedName

data class NextAvailableSlot(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("start")
    var start: String,
    @field:SerializedName("end")
    var end: String
)
