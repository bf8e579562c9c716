/*
 * Defines the repository contract the maintenance screens call; each suspend method returns a
 * Result that, in ServicesRepositoryImpl, holds either the unwrapped payload or an error.
 */
package app.maintenance.data.repository

import base.platform.Repository
import com.zenronix.zenronix.utils.Result
import app.service.model.NextAvailableSlot
import app.service.model.ReceiptBody
import app.service.model.ServiceCenter
import o.q.a.p.order.Receipt
import app.booking.response.ReservationResponse as Reservation
import app.booking.response.ServicesResponse as ServiceModel

interface ServicesRepository : Repository {
    suspend fun getServiceCenters(
        service_id: Int
    ): Result<List<ServiceCenter>>

    suspend fun getServices(
        vehicle_model_id: Int,
        model_year: Int
    ): Result<List<ServiceModel>>

    /**
     * Neither receipt method takes a user id, because the implementation reads it from the locally
     * stored user.
     */
    suspend fun getReceiptPreview(
       receipt: ReceiptBody
    ): Result<Receipt>

    suspend fun postReservation(
       receipt: ReceiptBody
    ): Result<Reservation>

    suspend fun getCenterSlots(
        id: Int,
        date: String
    ): Result<List<NextAvailableSlot>>
}
