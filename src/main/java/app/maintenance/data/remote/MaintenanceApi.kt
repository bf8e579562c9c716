/*
 * Declares the Retrofit endpoints for the maintenance flow: listing store services for a vehicle,
 * previewing and submitting a reservation receipt, finding service centers and their open slots,
 * and confirming spare-part and estimation payments. Each method is a suspend function marked with
 * UserAuthentication, and its Response wraps a BaseResponse envelope, except the two payment
 * confirmations, which return Response<Unit>.
 */
package app.maintenance.data.remote

import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import app.service.model.NextAvailableSlot
import app.service.model.ReceiptBody
import app.service.model.ServiceCenter
import o.q.a.p.order.Receipt
import app.booking.response.ReservationResponse as Reservation
import app.booking.response.ServicesResponse as ServiceModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MaintenanceApi {

    /**
     * The caller sets paging through per_page, and ServicesRepositoryImpl passes 100.
     */
    @UserAuthentication
    @GET("/api/store-services")
    suspend fun getStoreServices(@Query("per_page") per_page: Int,
                                 @Query("vehicle_model_id") vehicle_model_id: Int,
                                 @Query("model_year") model_year: Int
    ): Response<BaseResponse<List<ServiceModel>>>

    /**
     * The preview and the real reservation take the same ReceiptBody, so one body can be previewed
     * first and then posted unchanged.
     */
    @UserAuthentication
    @POST("/api/users/{id}/maintenance-reservations/receipt-preview")
    suspend fun postReceiptPreview(
        @Path("id") id: Int,
        @Body receiptBody: ReceiptBody
    ): Response<BaseResponse<Receipt>>

    @UserAuthentication
    @POST("/api/users/{id}/maintenance-reservations")
    suspend fun postReservation(
        @Path("id") id: Int,
        @Body receiptBody: ReceiptBody
    ): Response<BaseResponse<Reservation>>

    @UserAuthentication
    @GET("/api/service-centers")
    suspend fun getServiceCenters(@Query("service_id") service_id: Int
    ): Response<BaseResponse<List<ServiceCenter>>>

    /**
     * The date is sent as a raw query string, and no format is checked here.
     */
    @UserAuthentication
    @GET("/api/service-centers/{id}/available-slots")
    suspend fun getCenterSlots(
        @Path("id") id: Int,
        @Query("date") date: String
    ): Response<BaseResponse<List<NextAvailableSlot>>>

    /**
     * The parameter named id fills the payment_reference path segment; because the body is Unit,
     * success can only be read from the HTTP status.
     */
    @UserAuthentication
    @POST("/api/spare-parts/orders/{payment_reference}/payment-successful")
    suspend fun confirmSparePartsPayment(
        @Path("payment_reference") id: String
    ): Response<Unit>

    @UserAuthentication
    @POST("/api/estimation-requests/{payment_reference}/payment-successful")
    suspend fun confirmEstimationPayment(
        @Path("payment_reference") id: String
    ): Response<Unit>

}
