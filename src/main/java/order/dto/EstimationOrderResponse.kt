/*
 * Models an estimation order read from JSON, with Gson's SerializedName mapping each snake_case
 * key onto a mutable property. The nested vehicle, model, brand, address and estimator objects use
 * types from other app packages, and two of them are imported under aliases.
 */
package order.dto

import app.address.model.GetAddressesResponse as AddressResponse
import app.order.model.Vehicle
import app.ui.state.Defaults
import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import com.google.gson.annotations.SerializedName

/**
 * Only vehicle and estimator are nullable, and every other property is non-null. total_price is
 * the only key read into a differently named property, totalPrice, while the rest keep their JSON
 * names.
 */
data class EstimationOrderResponse(
    @SerializedName("id") var id: Int,
    @SerializedName("reference_code") var reference_code: String,
    @SerializedName("negm_report") var negm_report: String,
    @SerializedName("accident_images") var accident_images: List<String>,
    @SerializedName("estimation_costs") var estimation_costs: Double,
    @SerializedName("total_price") var totalPrice: Double,
    @SerializedName("payment_method") var payment_method: String,
    @SerializedName("status") var status: String,
    @SerializedName("estimate_at")var estimate_at: String,
    @SerializedName("created_at")var created_at: String,
    @SerializedName("vehicle")var vehicle: Vehicle?,
    @SerializedName("model") var model: VehicleModel,
    @SerializedName("brand")var brand: Brand,
    @SerializedName("address") var address: AddressResponse,
    @SerializedName("estimator") var estimator: Defaults?,
)
