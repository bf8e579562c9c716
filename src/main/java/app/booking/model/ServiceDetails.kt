/*
 * Gson-mapped booking detail that nests the vehicle, service center, service, receipt and time
 * slot of one record.
 */
package app.booking.model

import o.q.a.p.order.Receipt
import app.order.model.Vehicle
import app.service.model.NextAvailableSlot
import com.google.gson.annotations.SerializedName

/**
 * status, payment_method and created_at are kept as unparsed strings; service_center and service
 * reuse the ServiceCenter and Service types from this package.
 */
data class ServiceDetails(
    @SerializedName("id") var id: Int,
    @SerializedName("reference_code") var reference_code: String,
    @SerializedName("status") var status: String,
    @SerializedName("payment_method") var payment_method: String,
    @SerializedName("vehicle") var vehicle: Vehicle,
    @SerializedName("service_center") var service_center: ServiceCenter,
    @SerializedName("service") var service: Service,
    @SerializedName("receipt") var receipt: Receipt,
    @SerializedName("slot") var slot: NextAvailableSlot,
    @SerializedName("created_at") var created_at: String
)
