package app.ui.state

import com.google.gson.annotations.SerializedName

/**
 * The person attached to an order: the customer who placed it or the estimator who priced it.
 */
data class Defaults(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
)
