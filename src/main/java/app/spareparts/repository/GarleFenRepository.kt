/*
 * Wraps the spare-parts and estimation network calls behind SparePartsRepository and turns each
 * remote response into a Result. Every method runs its request through safeApiCall or
 * safeApiCallWithoutResponse from BaseRepository, then maps the outcome in a when. A matching
 * success is unwrapped or passed on, an ErrorResult is returned unchanged, and any other Result
 * variant becomes an ErrorResult holding ApiException(Failure.Empty). Only createOrder reads the
 * local store, to get the user id.
 */
package app.spareparts.repository

import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.utils.Result
import okhttp3.MultipartBody
import okhttp3.RequestBody
import order.dto.EstimationOrderResponse
import order.dto.SparePartOrderBody
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import order.dto.UploadImagesResponse

class GarleFenRepository(
    iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource), SparePartsRepository {

    override suspend fun uploadOrderMedia(images: List<MultipartBody.Part>): Result<List<UploadImagesResponse>> {
        // On success, data!! throws a NullPointerException if the response's data is null, so a
        // null payload never becomes a Result.
        return when (val response = safeApiCall { remoteDataSource.createSparePartApi().uploadOrderMedia(images) }) {
            is Result.Success -> Result.Success(response.value.data!!)
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun createOrder(body: SparePartOrderBody): Result<SparePartOrderResponse> {
        return when (val response = safeApiCall {
            // getUser()!! throws if no user is stored, and that throw happens inside the block
            // passed to safeApiCall.
            val user = localDataSource.getLocalDataSource().getUser()!!
            remoteDataSource.createSparePartApi().createUserOrder(
                user.id,
                body = body
            )
        }) {
            is Result.Success -> Result.Success(response.value.data!!)
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun confirmOrder(orderId: String): Result<Unit> {
        // This call is expected to succeed without a body, so only EmptySuccessResult counts as
        // success here; a Success result would fall to the else branch.
        return when (val response =
            safeApiCallWithoutResponse { remoteDataSource.servicesApi().confirmSparePartsPayment(orderId) }) {
            is Result.EmptySuccessResult -> Result.EmptySuccessResult(response.value)
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun cancelOrder(orderId: String): Result<Unit> {
        return when (val response = safeApiCallWithoutResponse {
            // As in confirmOrder, only an EmptySuccessResult passes through as success, and its
            // value is rewrapped in a new EmptySuccessResult.
            remoteDataSource.servicesApi().confirmEstimationPayment(
                orderId
            )
        }) {
            is Result.EmptySuccessResult -> Result.EmptySuccessResult(response.value)
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun submitOrder(
        images: List<MultipartBody.Part>,
        negmReport: MultipartBody.Part,
        vehicleId: RequestBody,
        addressId: RequestBody,
        paymentMethod: RequestBody,
        estimateAt: RequestBody,
        paymentReference: RequestBody
    ): Result<EstimationOrderResponse> {
        return when (val response = safeApiCall {
            // Only each Part's body goes into the map, so any headers set on the incoming parts
            // are not sent.
            remoteDataSource.createSparePartApi().submitEstimationRequest(HashMap<String, RequestBody>().apply {

                // The key carries the file name so each image is sent as a file part
                images.forEachIndexed { index, multipartBody ->
                    put(
                        "accident_images[$index]\"; filename=\"accident_images[$index]",
                        multipartBody.body
                    )
                }
                // For index 0 the image key reads accident_images[0]";
                // filename="accident_images[0]. The index keeps each image key unique, so no entry
                // overwrites another, and an empty list adds no image entries.
                put("negm_report\"; filename=\"negm_report", negmReport.body)
                // The remaining values are already RequestBody and are sent under plain field
                // names with no filename.
                put("vehicle_id", vehicleId)
                put("address_id", addressId)
                put("payment_method", paymentMethod)
                put("estimate_at", estimateAt)
                put("payment_reference", paymentReference)
            })
        }) {
            is Result.Success -> Result.Success(response.value.data!!)
            is Result.ErrorResult -> response
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

}
