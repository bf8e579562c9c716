/*
 * Request body for updating a vehicle; is_default is sent as true unless overridden.
 */
package app.vehicles.model

import com.google.gson.annotations.SerializedName

data class IsDefaultBody(
    @SerializedName("is_default") val is_default: Boolean = true
)
