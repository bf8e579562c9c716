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

class CarsRepository(private val iLocalDataSource: LocationStore, iRemoteDataSource: ApiHolder) :
    BaseRepository<LocationStore, ApiHolder>(
        iLocalDataSource,
        iRemoteDataSource
    ), ICarsRepository {

    override suspend fun getCarBrands(): Result<List<Brand>> {
        // Any Success whose response has null data throws on the !! instead of becoming an
        // ErrorResult. The else branch covers Result variants other than Success and ErrorResult,
        // mapped to Failure.Empty.
        val result = safeApiCall { remoteDataSource.carsApi().getVehicleBrands() }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Only the first page of at most 200 brands is fetched, so brands past 200 are never returned.
     */
    override suspend fun getMideastCarBrands(): Result<List<Brand>> {
        val result = safeApiCall {
            remoteDataSource.carsApi()
                .getBrands(limit = 200, page = 1)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getCarModels(vehicleBrandId: Int): Result<List<VehicleModel>> {
        val result = safeApiCall {
            remoteDataSource.carsApi()
                .getVehicleBrandModels(vehicleBrandId)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Fixed to page 1 with 200 items, so a brand with more models is cut off. The argument order
     * here is (id, page, size), unlike getBrands' named limit/page.
     */
    override suspend fun getMideastCarModel(vehicleBrandId: Int): Result<List<VehicleModel>> {
        val result = safeApiCall {
            remoteDataSource.carsApi()
                .getBrandModelsPage(vehicleBrandId, 1, 200)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * The user id is read from iLocalDataSource on every call; a missing user throws instead of
     * yielding an ErrorResult. The response body is dropped and only Unit is returned.
     */
    override suspend fun createNewCar(request: AddVehicleRequest): Result<Unit> {
        val result = safeApiCall {
            remoteDataSource.carsApi()
                .addUserVehicle(iLocalDataSource.getLocalDataSource().getUser()!!.id, request)
        }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Unlike createNewCar, no user id is sent; the request alone identifies the target.
     */
    override suspend fun createNewMideastCar(request: AddVehicleRequest): Result<Unit> {
        val result = safeApiCall { remoteDataSource.carsApi().addVehicle(request) }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    override suspend fun getUserCars(): Result<List<Vehicle>> {
        val result = safeApiCall {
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
     * Takes the user id from the caller, not from local storage, so no stored user is needed.
     */
    override suspend fun getMyMideastCars(userId: Int): Result<List<Vehicle>> {
        val result = safeApiCall {
            remoteDataSource.carsApi().getActiveVehicles(userId)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.data!!)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Wraps the whole Result.Success rather than its value, so a caller gets Success whose value
     * is itself a Success. The user id comes from localDataSource, so this throws if no user is
     * stored.
     */
    override suspend fun defaultCar(vehicleId: Int): Result<Any> {
        val result = safeApiCall {
            remoteDataSource.carsApi().updateUserVehicle(
                body = IsDefaultBody(),
                vehicleId = vehicleId,
                userId = localDataSource.getLocalDataSource().getUser()!!.id
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(result)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

    /**
     * Like defaultCar, success carries the wrapped Result, not the response body. The user id must
     * be present locally, or getUser()!! throws inside the API call block.
     */
    override suspend fun deleteCar(vehicleId: Int): Result<Any> {
        val result = safeApiCall {
            remoteDataSource.carsApi().deleteUserVehicle(
                localDataSource.getLocalDataSource().getUser()!!.id,
                vehicleId,
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(result)
            is Result.ErrorResult -> result
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
    }

}
