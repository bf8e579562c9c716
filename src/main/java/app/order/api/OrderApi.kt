/*
 * Retrofit interface for the order endpoints. Every call carries the UserAuthentication annotation
 * and is a suspend function returning the raw Retrofit Response. The GET calls return
 * BaseResponse-wrapped bodies. The two POST calls return Response<Unit>, so any response body they
 * get is ignored.
 */
package app.order.api

import com.zenronix.zenronix.home.gallaza.model.OrderDetails
import app.order.model.OrderRequest
import app.order.model.ServiceItem
import app.order.model.Settings2
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OrderApi {
    @UserAuthentication
    @GET("/api/mideast/services")
    suspend fun getServices(): Response<BaseResponse<List<ServiceItem>>>

    @UserAuthentication
    @GET("/api/mideast/settings")
    suspend fun getSettings(): Response<BaseResponse<Settings2>>

    @UserAuthentication
    @POST("/api/mideast/orders")
    suspend fun createOrder(@Body orderRequest: OrderRequest): Response<Unit>

    /**
     * The vehicle id goes into the URL path, and the request is sent with no body.
     */
    @UserAuthentication
    @POST("/api/mideast/vehicles/{vehicleId}/subscribe")
    suspend fun subscribeToVehicle(@Path("vehicleId") vehicleId: Int): Response<Unit>

    @UserAuthentication
    @GET("/api/mideast/orders/{id}")
    suspend fun getOrderDetails(@Path("id") orderId: Int): Response<BaseResponse<OrderDetails>>
}
