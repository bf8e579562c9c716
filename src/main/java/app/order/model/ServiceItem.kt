package app.order.model

import com.google.gson.annotations.SerializedName

/**
 * A roadside-help service of the help-order screen; the chosen one's id goes into the order.
 */
data class ServiceItem(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
)
