/*
 * Gson model of one reservation as the server returns it. Each property is filled from the JSON
 * key named in its annotation, and the model nests the vehicle, service center, service, receipt
 * and booked slot.
 */
package app.booking.response

import app.order.model.Vehicle
import o.q.a.p.order.Receipt
import app.service.model.NextAvailableSlot
import app.service.model.ServiceCenter
import com.google.gson.annotations.SerializedName

/**
 * PaymentSuccessDialog reads reference_code, status, payment_method, the receipt total and
 * created_at. It parses created_at with the pattern yyyy-MM-dd HH:mm:ss.
 */
data class ReservationResponse (
    @SerializedName("id")
    var id : Int,
    @SerializedName("reference_code")
    var reference_code : String ,
    @SerializedName("status")
    var status: String,
    @SerializedName("payment_method")
    var payment_method : String ,
    @SerializedName("vehicle")
    var vehicle: Vehicle,
    @SerializedName("service_center")
    var service_center: ServiceCenter,
    @SerializedName("service")
    var service: ServicesResponse,
    @SerializedName("receipt")
    var receipt: Receipt,
    @SerializedName("slot")
    var slot: NextAvailableSlot,
    @SerializedName("created_at")
    var created_at: String
)
