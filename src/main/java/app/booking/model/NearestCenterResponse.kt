/*
 * Gson-mapped pair of a nullable service center and a mutable list of order products.
 */
package app.booking.model

import app.order.model.OrderProduct
import com.google.gson.annotations.SerializedName

data class NearestCenterResponse(
    @SerializedName("service_center") var serviceCenter: ServiceCenter?,
    @SerializedName("products") var products: MutableList<OrderProduct>
)
