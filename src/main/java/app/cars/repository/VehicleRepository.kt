/*
 * Declares the suspend operations of a vehicle repository: brand and model lookups, adding
 * vehicles, and listing, deleting and updating a user's vehicles. getBrands, getBrandModels,
 * deleteUserVehicle and updateUserVehicle take fewer arguments than the VehicleApi endpoints that
 * need paging or a user id, so an implementation must supply those itself.
 */
package app.cars.repository

import app.vehicles.model.AddNewCarRequest
import app.vehicles.model.Brand
import app.vehicles.model.CarListResponse
import app.vehicles.model.Model
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

/**
 * Wraps VehicleApi results in Result; adding yields Result of Unit, while updates and deletes
 * yield Result of Any.
 */
interface VehicleRepository : Repository {
    suspend fun getActiveVehicles(activeSubscription: Int): Result<List<CarListResponse>>
    suspend fun getVehicleBrands(): Result<List<Brand>>
    suspend fun getVehicleBrandModels(id: Int): Result<List<Model>>
    suspend fun addVehicle(vehicle: AddNewCarRequest): Result<Unit>
    suspend fun getBrands(): Result<List<Brand>>
    suspend fun getBrandModels(id: Int): Result<List<Model>>
    suspend fun addUserVehicle(vehicle: AddNewCarRequest): Result<Unit>
    suspend fun getUserVehicles(): Result<List<CarListResponse>>
    suspend fun deleteUserVehicle(id: Int): Result<Any>
    suspend fun updateUserVehicle(id: Int): Result<Any>
}
