/*
 * Declares the Retrofit call that POSTs an order body to a per-user marketplace orders path,
 * returning the raw HTTP response around a BaseResponse whose data may be null.
 */
package app.billing.remote

import o.q.a.p.order.SubmitOrderBody
import o.q.a.p.order.SubmitOrderResponse
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SubmitOrderApi {
    @POST("/api/marketplace/users/{user}/orders")
    @UserAuthentication
    suspend fun fetchUserOrders(
        @Body body: SubmitOrderBody,
        @Path("user") userId: Int
    ): Response<BaseResponse<SubmitOrderResponse?>>
}
