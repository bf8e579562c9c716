/*
 * Declares Retrofit endpoints for promo codes, payment methods, direct payment authorization and
 * confirmation, nearest service centers and order calculation. Each is a suspend call returning a
 * Response, so callers check the HTTP status themselves.
 */
package app.order.remote

import app.booking.model.CalculateBody
import app.booking.model.CalculateResponse
import app.booking.model.NearestCenterResponse
import app.booking.model.PaymentMethodModel
import app.booking.model.PromoCodeResponse
import o.q.a.p.order.DirectConfirmResponse
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.DirectPaymentResponse
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths start with a slash, so Retrofit resolves them from the host root and drops any path in the
 * base URL.
 */
interface MarketplaceApi {
    @UserAuthentication
    @GET("/api/promo-codes/{code}")
    suspend fun getPromoCode(@Path("code") code: String): Response<BaseResponse<PromoCodeResponse>>


    /**
     * Queries /api/payment/ with coordinates and a textual amount, and yields a list of
     * PaymentMethodModel.
     */
    @UserAuthentication
    @GET("/api/payment/")
    suspend fun getServiceCentersByLocation(
        @Query("lat")
        latitude: Double,
        @Query("lng")
        longitude: Double,
        @Query("amount")
        amount: String
    ): Response<BaseResponse<List<PaymentMethodModel>>>

    /**
     * These two replies are read as bare bodies, without the BaseResponse wrapper the other calls
     * use.
     */
    @UserAuthentication
    @POST("/api/stc-pay/paymentConfirm")
    suspend fun confirmStcPayment(@Body stcConfirm: DirectPaymentConfirm): Response<DirectConfirmResponse>

    @UserAuthentication
    @POST("/api/stc-pay/paymentAuthorize")
    suspend fun authorizeStcPayment(@Body mobile: DirectPaymentAuthorize): Response<DirectPaymentResponse>

    /**
     * All product ids travel in the single product_ids query value.
     */
    @UserAuthentication
    @GET("/api/service-centers/nearest-by-products")
    suspend fun getNearestServiceCentersByProducts(
        @Query("product_ids")
        productIds: String,
        @Query("latitude")
        latitude: Double,
        @Query("longitude")
        longitude: Double
    ): Response<BaseResponse<List<NearestCenterResponse>>>

    @UserAuthentication
    @POST("/api/marketplace/orders/calculate")
    suspend fun calculateOrder(
        @Body calculateBody: CalculateBody
    ): Response<BaseResponse<CalculateResponse>>

}
