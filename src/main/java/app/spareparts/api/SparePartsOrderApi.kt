/*
 * Declares the Retrofit endpoints for spare-parts orders: media upload, order creation for a user,
 * and estimation requests, each returning a Response that wraps a BaseResponse body.
 */
package app.spareparts.api

import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import okhttp3.MultipartBody
import okhttp3.RequestBody
import order.dto.EstimationOrderResponse
import order.dto.SparePartOrderBody
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import order.dto.UploadImagesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

interface SparePartsOrderApi {

    /**
     * Sends each list element as its own multipart part.
     */
    @UserAuthentication
    @Multipart
    @POST("/api/spare-parts/orders/media")
    suspend fun uploadOrderMedia(
        @Part files: List<MultipartBody.Part>,
    ): Response<BaseResponse<List<UploadImagesResponse>>>

    /**
     * userId fills the {user} path segment, and body is serialized by the converter configured on
     * Retrofit.
     */
    @UserAuthentication
    @POST("/api/spare-parts/users/{user}/orders")
    suspend fun createUserOrder(
        @Path("user") userId: Int,
        @Body body: SparePartOrderBody,
    ): Response<BaseResponse<SparePartOrderResponse>>

    /**
     * PartMap keys become the part names, and JvmSuppressWildcards keeps the value type as plain
     * RequestBody so that Retrofit accepts the map.
     */
    @UserAuthentication
    @Multipart
    @POST("/api/estimation_requests")
    suspend fun submitEstimationRequest(
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<BaseResponse<EstimationOrderResponse>>
}
