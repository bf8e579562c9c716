/*
 * Implements the spare-part payment repository over the remote ApiHolder and the local
 * LocationStore. Each network method wraps its Retrofit call in safeApiCall, unwraps the
 * BaseResponse payload on success, passes errors through and maps any other Result variant to an
 * UnknownError. The session comes from local storage.
 */
package app.zalrolor.repository

import app.auth.location.LocationStore
import app.auth.model.LoginResponse
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import app.payment.model.SdkTokenResponse as FortSdkToken
import app.zalrolor.model.OrderPaymentRequest
import com.zenronix.zenronix.utils.Result
import base.platform.BaseRepository

class SparePartPaymentRepositoryImpl(
    iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),
    SparePartPaymentRepository {

    override suspend fun getFortSdkToken(deviceId: String): Result<FortSdkToken> {
        // Only the Success and ErrorResult cases are mapped; any other Result becomes
        // UnknownError.
        val result = safeApiCall { remoteDataSource.sparePartPaymentApi().getPaymentToken(deviceId) }
        // On success, a null data field in the BaseResponse throws through the !! instead of
        // returning an ErrorResult.
        return when (result) {
            is Result.Success -> Result.Success(result.data.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.UnknownError))
        }
    }

    override suspend fun confirmPayment(
        orderId: Int,
        request: OrderPaymentRequest
    ): Result<SparePartOrderResponse> {
        val result = safeApiCall { remoteDataSource.sparePartPaymentApi().confirmPricing(orderId, request) }
        return when (result) {
            is Result.Success -> Result.Success(result.data.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.UnknownError))
        }
    }

    /**
     * Throws through the !! when no user is stored locally.
     */
    override fun getSession(): LoginResponse =
        localDataSource.getLocalDataSource().getUser()!!
}
