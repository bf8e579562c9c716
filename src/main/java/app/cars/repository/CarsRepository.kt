/*
 * Exposes the vehicle API behind VehicleRepository, turning each remote call into a Result for
 * callers. Each method runs one request inside safeApiCall from BaseRepository and then maps the
 * outcome. Success unwraps the response's data (or drops it), ErrorResult passes through
 * unchanged, and any other Result variant becomes an ErrorResult carrying Failure.Empty. Calls
 * tied to the current user read that user's id from the local store when they run, so a user must
 * be stored first. The class holds no state beyond the two data sources.
 */
package app.cars.repository

import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import app.vehicles.model.AddNewCarRequest as AddVehicleRequest
import app.vehicles.model.Brand
import app.vehicles.model.IsDefaultBody
import app.vehicles.model.CarListResponse as Vehicle
import app.vehicles.model.Model as VehicleModel
import base.platform.BaseRepository
import com.zenronix.zenronix.utils.Result

/**
 * The local store is kept as a private property here as well as being handed to the base class,
 * because several methods read the stored user from it directly.
 */
class CarsRepository(private val iLocalDataSource: LocationStore, iRemoteDataSource: ApiHolder) :
    BaseRepository<LocationStore, ApiHolder>(
        iLocalDataSource,
        iRemoteDataSource
    ), VehicleRepository {

    override suspend fun getVehicleBrands(): Result<List<Brand>> {
        val result = safeApiCall { remoteDataSource.carsApi().getVehicleBrands() }
        // The data!! runs outside the safeApiCall block, so a Success whose data is null throws
        // NullPointerException to the caller rather than becoming an ErrorResult.
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getBrands(): Result<List<Brand>> {
        val result = safeApiCall {
            // Only page 1 is requested, with perPage 200. Any brands that fall past that first
            // page are never returned.
            remoteDataSource.carsApi()
                .getBrands(perPage = 200, page = 1)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getVehicleBrandModels(id: Int): Result<List<VehicleModel>> {
        val result = safeApiCall {
            remoteDataSource.carsApi()
                .getVehicleBrandModels(id)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getBrandModels(id: Int): Result<List<VehicleModel>> {
        val result = safeApiCall {
            // These are the same 1 and 200 values as in getBrands, but passed positionally, so
            // their meaning depends on the parameter order of getBrandModelsPage.
            remoteDataSource.carsApi()
                .getBrandModelsPage(id, 1, 200)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun addUserVehicle(vehicle: AddVehicleRequest): Result<Unit> {
        val result = safeApiCall {
            remoteDataSource.carsApi()
                .addUserVehicle(iLocalDataSource.getLocalDataSource().getUser()!!.id, vehicle)
        }
        // The response body is discarded, so callers learn only whether the request succeeded.
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Unlike addUserVehicle, no user id is sent; the request alone identifies the target.
     */
    override suspend fun addVehicle(vehicle: AddVehicleRequest): Result<Unit> {
        val result = safeApiCall { remoteDataSource.carsApi().addVehicle(vehicle) }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getUserVehicles(): Result<List<Vehicle>> {
        val result = safeApiCall {
            // The user id is looked up at call time, so results follow whichever user is stored
            // when the call runs.
            remoteDataSource.carsApi()
                .getUserVehicles(iLocalDataSource.getLocalDataSource().getUser()!!.id)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Sends the caller's active_subscription flag; no stored user is needed.
     */
    override suspend fun getActiveVehicles(activeSubscription: Int): Result<List<Vehicle>> {
        val result = safeApiCall {
            remoteDataSource.carsApi().getActiveVehicles(activeSubscription)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * The only payload sent is a default-constructed IsDefaultBody, together with the vehicle id
     * and the stored user's id.
     */
    override suspend fun updateUserVehicle(id: Int): Result<Any> {
        val result = safeApiCall {
            remoteDataSource.carsApi().updateUserVehicle(
                body = IsDefaultBody(),
                id = id,
                userId = localDataSource.getLocalDataSource().getUser()!!.id
            )
        }
        // Success wraps the whole Result rather than its value. A caller gets
        // Success(Success(response)) and has to unwrap twice to reach the response.
        return when (result) {
            is Result.Success -> Result.Success(result)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Like updateUserVehicle, success carries the wrapped Result, not the response body. The user id must
     * be present locally, or getUser()!! throws inside the API call block.
     */
    override suspend fun deleteUserVehicle(id: Int): Result<Any> {
        val result = safeApiCall {
            remoteDataSource.carsApi().deleteUserVehicle(
                localDataSource.getLocalDataSource().getUser()!!.id,
                id,
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(result)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

}
