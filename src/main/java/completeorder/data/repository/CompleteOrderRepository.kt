/*
 * Fetches the data needed to complete an order (promo code check, payment methods, nearby service
 * centers and the order calculation) from the remote API held by the base repository. Each method
 * runs one endpoint call inside safeApiCall and reduces its Result the same way: on success it
 * rewraps only the response's data field, an ErrorResult is passed back unchanged, and any other
 * state becomes an UnknownError failure. No method here reads the location store given to the base
 * class.
 */
package completeorder.data.repository

import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result
import com.zenronix.zenronix.utils.Result.ErrorResult
import com.zenronix.zenronix.utils.Result.Success
import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.booking.model.CalculateBody
import app.booking.model.CalculateResponse
import app.booking.model.NearestCenterResponse
import app.booking.model.PaymentMethodModel
import app.booking.model.PromoCodeResponse
import app.network.api.ApiHolder
import base.platform.BaseRepository

class CompleteOrderRepository(iLocalDataSource: LocationStore, iRemoteDataSource: ApiHolder) :
    BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource),
    CompleteOrderRepositoryContract {

    override suspend fun validatePromoCode(promoCode: String): Result<PromoCodeResponse> {
        return when (
            val result = safeApiCall {
                remoteDataSource.completeOrderApi().getPromoCode(promoCode)
            }
        ) {
            is Success -> Success(result.value.data!!)
            is ErrorResult -> result
            // any other state is reported as a generic failure
            else -> ErrorResult(ApiException(Failure.UnknownError))
        }
    }

    /**
     * The payment-method list is read from the service-centers-by-location endpoint, with the
     * coordinates and address passed through unchanged.
     */
    override suspend fun getPaymentMethods(latitude: Double, longitude: Double, address: String): Result<List<PaymentMethodModel>> {
        return when (
            val result = safeApiCall {
                remoteDataSource.completeOrderApi().getServiceCentersByLocation(latitude, longitude, address)
            }
        ) {
            is Success -> Success(result.value.data!!)
            is ErrorResult -> result
            else -> ErrorResult(ApiException(Failure.UnknownError))
        }
    }

    /**
     * The products string goes to the API exactly as given, with no parsing or validation here.
     */
    override suspend fun getNearestServiceCenter(products: String, latitude: Double, longitude: Double): Result<List<NearestCenterResponse>> {
        return when (
            val result = safeApiCall {
                remoteDataSource.completeOrderApi().getNearestServiceCentersByProducts(products, latitude, longitude)
            }
        ) {
            is Success -> Success(result.value.data!!)
            is ErrorResult -> result
            else -> ErrorResult(ApiException(Failure.UnknownError))
        }
    }

    /**
     * The body is forwarded unchanged, and the calculation is done by the server.
     */
    override suspend fun calculateOrder(body: CalculateBody): Result<CalculateResponse> {
        return when (
            val result = safeApiCall {
                remoteDataSource.completeOrderApi().calculateOrder(body)
            }
        ) {
            is Success -> Success(result.value.data!!)
            is ErrorResult -> result
            else -> ErrorResult(ApiException(Failure.UnknownError))
        }
    }
}
