/*
 * Wraps the midEastApi calls from the remote data source as suspend functions that return Result,
 * for subscribing to a vehicle, loading services and settings, creating orders and reading order
 * details. Calls that return a body go through safeApiCall and unwrap the response's data field,
 * while calls with no body go through safeApiCallWithoutResponse. Each method passes an
 * ErrorResult through unchanged and turns any other unexpected Result variant into an ErrorResult
 * carrying Failure.Empty.
 */
package app.gallaza.data.repository

import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import com.zenronix.zenronix.home.gallaza.model.OrderDetails
import app.order.model.OrderRequest
import app.order.model.ServiceItem
import app.order.model.Settings2
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.utils.Result

class MidEastRepository(
    localDataSource: LocationStore,
    remoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(localDataSource, remoteDataSource), OrderRepository {

    override suspend fun subscribeToVehicle(vehicleId: Int): Result<Unit> {
        // Only an EmptySuccessResult counts as success here; its value is wrapped again so that it
        // fits the Result<Unit> return type.
        return when (val result = safeApiCallWithoutResponse { remoteDataSource.midEastApi().subscribeToVehicle(vehicleId) }) {
            is Result.EmptySuccessResult -> {
                Result.EmptySuccessResult(result.value)
            }

            is Result.ErrorResult -> {
                result
            }

            else -> {
                // Any variant other than empty success or error is reported as a Failure.Empty
                // error, not as success.
                Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
    }

    override suspend fun getServices() : Result<List<ServiceItem>> {
        return when (val result = safeApiCall { remoteDataSource.midEastApi().getServices() }) {
            is Result.Success -> {
               // Only the inner data field reaches callers; the response wrapper around it is
               // dropped.
               Result.Success(result.value.data!!)
            }

            is Result.ErrorResult -> {
                result
            }

            else -> {
                Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
    }

    override suspend fun getSettings(): Result<Settings2> {
        // Same mapping as getServices, yielding the Settings2 held in the response data.
        return when (val result = safeApiCall { remoteDataSource.midEastApi().getSettings() }) {
            is Result.Success -> {
               Result.Success(result.value.data!!)
            }

            is Result.ErrorResult -> {
                result
            }

            else -> {
                Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
    }

    override suspend fun createOrder(request: OrderRequest): Result<Unit> {
        // The request is sent as given, and since success carries no body, only the empty-success
        // variant is accepted.
        return when (val result = safeApiCallWithoutResponse { remoteDataSource.midEastApi().createOrder( request)  }) {
            is Result.EmptySuccessResult -> {
                Result.EmptySuccessResult(result.value)
            }

            is Result.ErrorResult -> {
                result
            }

            else -> {
                Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
    }

    override suspend fun getOrderDetails(orderId: Int): Result<OrderDetails> {
        // orderId goes straight to the API with no local check on its value.
        return when (val result = safeApiCall { remoteDataSource.midEastApi().getOrderDetails(orderId) }) {
            is Result.Success -> {
               Result.Success(result.value.data!!)
            }

            is Result.ErrorResult -> {
                result
            }

            else -> {
                Result.ErrorResult(ApiException(Failure.Empty))
            }
        }
    }



}
