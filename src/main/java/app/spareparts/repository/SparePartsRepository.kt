/*
 * Declares the spare-parts data operations as suspend functions that return Result values instead
 * of raw HTTP responses, covering media upload, estimation submission, order creation, and
 * confirming or cancelling an order by its string id.
 */
package app.spareparts.repository

import base.platform.Repository
import com.zenronix.zenronix.utils.Result
import okhttp3.MultipartBody
import okhttp3.RequestBody
import order.dto.EstimationOrderResponse
import order.dto.SparePartOrderBody
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import order.dto.UploadImagesResponse

interface SparePartsRepository : Repository {

    suspend fun uploadOrderMedia(images: List<MultipartBody.Part>): Result<List<UploadImagesResponse>>

    /**
     * Takes the estimation fields as separate multipart pieces and yields the same response type
     * as the estimation request endpoint.
     */
    suspend fun submitOrder(
        accidentImages: List<MultipartBody.Part>,
        report: MultipartBody.Part,
        vin: RequestBody,
        brand: RequestBody,
        model: RequestBody,
        year: RequestBody,
        notes: RequestBody,
    ): Result<EstimationOrderResponse>

    suspend fun createOrder(body: SparePartOrderBody): Result<SparePartOrderResponse>

    suspend fun confirmOrder(orderId: String): Result<Unit>

    suspend fun cancelOrder(orderId: String): Result<Unit>
}
