/*
 * Retrofit endpoints for spare-part payment: fetching a payment SDK token for a device, then
 * confirming an order's pricing with a payment request body. Both need user authentication and
 * return the raw Response wrapping a BaseResponse.
 */
package app.zalrolor.api

import app.zalrolor.model.OrderPaymentRequest
import app.payment.model.SdkTokenResponse as FortSdkToken
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SparePartPaymentApi {
    /**
     * device_id is sent as a query parameter.
     */
    @UserAuthentication
    @GET("/api/payment/token")
    suspend fun getPaymentToken(
        @Query("device_id") deviceId: String
    ): Response<BaseResponse<FortSdkToken>>

    /**
     * The order id fills the {id} path segment, and the request is sent as the JSON body.
     */
    @UserAuthentication
    @POST("/api/spare-parts/orders/{id}/confirm-pricing")
    suspend fun confirmPricing(
        @Path("id") orderId: Int,
        @Body request: OrderPaymentRequest
    ): Response<BaseResponse<SparePartOrderResponse>>
}
