/*
 * Retrofit endpoints for the user's orders: a paged list filtered by status group and excluded
 * statuses, plus detail fetches for marketplace, spare-part, maintenance and estimation orders. A
 * further call returns a marketplace order's service centers. Each is a suspend function marked
 * @UserAuthentication that returns the raw Response around a BaseResponse.
 */
package myorders.remote

import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import app.booking.model.NearestCenterResponse
import app.booking.model.ServiceDetails
import app.order.model.EstimationOrderDetails
import app.order.model.OrderDetails
import app.client.core.myorders.model.MyOrdersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MyOrdersApi {
    /**
     * The path takes userId and the rest goes in the query string; for example, getUserOrders(7,
     * "active", 2, "payment-pending") requests
     * /api/users/7/orders?status_group=active&page=2&excluded_status=payment-pending.
     */
    @UserAuthentication
    @GET("/api/users/{users}/orders")
    suspend fun getUserOrders(
        @Path("users") userId: Int,
        @Query("status_group") statusGroup: String,
        @Query("page") page: Int,
        @Query("excluded_status") excludedStatuses : String
           ): Response<BaseResponse<List<MyOrdersResponse>>>

    @UserAuthentication
    @GET("/api/marketplace/orders/{id}")
    suspend fun getMarketplaceOrder(
        @Path("id") orderNumber: Int
    ): Response<BaseResponse<OrderDetails>>

    @UserAuthentication
    @GET("/api/marketplace/orders/{id}/service-centers")
    suspend fun getServiceCenters(
        @Path("id") orderNumber: Int
    ): Response<BaseResponse<List<NearestCenterResponse>>>

    @UserAuthentication
    @GET("/api/spare-parts/orders/{id}")
    suspend fun getSparePartOrder(
        @Path("id") orderNumber: Int
    ): Response<BaseResponse<OrderDetails>>

    @UserAuthentication
    @GET("/api/maintenance-reservations/{id}")
    suspend fun getMaintenanceReservation(
        @Path("id") orderNumber: Int
    ): Response<BaseResponse<ServiceDetails>>

    @UserAuthentication
    @GET("/api/estimation_requests/{id}")
    suspend fun getEstimationRequest(
        @Path("id") orderNumber: Int
    ): Response<BaseResponse<EstimationOrderDetails>>
}
