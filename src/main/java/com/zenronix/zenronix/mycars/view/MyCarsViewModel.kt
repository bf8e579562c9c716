/*
 * Manages a user's cars for a screen through LiveData: the car list, car brands and models,
 * loading flags and a refresh signal. Most public methods follow one pattern: set the inherited
 * loading event to true, launch a coroutine in viewModelScope, call a repository reached through a
 * use case, and pass the result to handleResult with a callback that publishes the data. Methods
 * that run their own try block turn loading off in finally. addNewCar and createMidEastCar first
 * run validateCarInput, which posts the first failing field's error and stops the call. The
 * Mideast, default-car and delete operations are handed to helper functions that receive this
 * ViewModel twice and the flag true.
 */
package com.zenronix.zenronix.mycars.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cars.repository.VehicleRepository
import app.common.ui.ApiException
import app.common.ui.Event2
import app.common.ui.Failure
import app.login.country.usecase.LoginFlagsUseCase
import app.mycars.usecase.AddCarUseCase
import app.mycars.usecase.DeleteCarUseCase
import app.mycars.usecase.GetCarBrandsUseCase
import app.mycars.usecase.GetCarsUseCase
import app.mycars.usecase.SetDefaultCarUseCase
import app.mycars.picker.MideastCarModelFetcher
import app.mycars.picker.addMideastCarContinuation
import app.mycars.picker.defaultCarContinuation
import app.mycars.picker.deleteCarContinuation
import app.mycars.picker.getMidEastCarBrandContinuation
import app.vehicles.model.AddNewCarRequest as UserVehicles
import app.vehicles.model.Brand
import app.vehicles.model.CarListResponse as Vehicle
import app.vehicles.model.Model as VehicleModel
import timber.log.Timber
import com.atlobha.atlobha.R
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing car-related logic.
 * It handles:
 * - Fetching user cars
 * - Adding new cars
 * - Validating input
 */
class MyCarsViewModel(
    private val getCarsUseCase: GetCarsUseCase,
    val addNewCarUseCase: AddCarUseCase,
    val getCarBrandsUseCase: GetCarBrandsUseCase,
    val deleteCarUseCase: DeleteCarUseCase,
    val defaultCarUseCase: SetDefaultCarUseCase,
    val isUserLoggedInUseCase: LoginFlagsUseCase
) : BaseViewModel() {


    /**
     * Filled by getMyCars. Whether it is null or empty also decides if getMyCars raises isLoading.
     */
    val carsState = MutableLiveData<List<Vehicle>>()
    val isLoading = MutableLiveData<Boolean>()
    val brandsState = MutableLiveData<List<Brand>>()
    val modelsState = MutableLiveData<List<VehicleModel>>()
    val refreshEvent = MutableLiveData<Unit>()


    val pendingOperation = MutableLiveData<Any>()

    val pendingAction = MutableLiveData<Any>()

        /**
         * isLoading is raised only when no cars are held yet, so a reload over an existing list
         * leaves it as is. The loading event fires on every call.
         */
        fun getMyCars() {
        if (carsState.value.isNullOrEmpty()) {
            isLoading.value = true
        }
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            try {
                // The cast throws ClassCastException if the use case holds another repository
                // type, and the catch below receives it.
                val result = (getCarsUseCase.repository as VehicleRepository).getUserVehicles()
                handleResult(result) {
                    carsState.postValue(it.data)
                    // Setting value directly, not postValue, relies on viewModelScope running on
                    // the main dispatcher.
                    isLoading.value = false
                }
            } catch (e: Throwable) {
                handleError(e)
                // Runs after handleError, so the error is shown to the user and also passed to
                // Timber.e.
                Timber.e(e)
            } finally {
                // finally runs on success, on an exception and on coroutine cancellation, so
                // loading is turned off in each case.
                loading.value = Event2(Result.Loading(false))
            }
        }
    }

    /**
     * Validates the input for a new car and posts an error when a field is invalid.
     */
    private fun validateCarInput(
        selectedModel: VehicleModel?,
        selectedYear: String?,
        enteredChassisNo: String?,
        enteredLicencePlate: String?,
        isUsePlateNum: Boolean,
    ): Boolean {

        // Validate selected vehicle model
        if (selectedModel == null) {
            // Checks run in a fixed order: model, plate, year, chassis. Each failing check posts
            // one error and returns, so a call reports at most one error.
            errors.postValue(Event2(
                Result.ErrorResult(
                    exception = ApiException(
                        failure = Failure.Validation(),
                        code = R.string.please_select_brand_first
                    )
                )
            ))
            return false
        }

        // Validate license plate number (only when usePlateNum flag is true)
        if (enteredLicencePlate.isNullOrEmpty() && isUsePlateNum) {
            // Runs only when isUsePlateNum is true. addNewCar passes "" with false, so it never
            // reaches this error; createMidEastCar passes true.
            errors.postValue(Event2(
                Result.ErrorResult(
                    exception = ApiException(
                        failure = Failure.Validation(),
                        code = R.string.please_enter_plate_num
                    )
                )
            ))
            return false
        }

        // Validate vehicle year selection
        if (selectedYear.isNullOrEmpty()) {
            // Only null or "" fails here. The value is not checked for being numeric before
            // callers run toInt on it.
            errors.postValue(Event2(
                Result.ErrorResult(
                    exception = ApiException(
                        failure = Failure.Validation(),
                        code = R.string.please_select_year
                    )
                )
            ))
            return false
        }

        // Validate chassis number length
        if (enteredChassisNo.isNullOrEmpty() ||
            enteredChassisNo.length !in 14..17) {

            // The length range is inclusive, so 13 characters fail, 14 and 17 pass, and 18 fail.
            // Null or empty also fails.
            errors.postValue(Event2(
                Result.ErrorResult(
                    exception = ApiException(
                        failure = Failure.Validation(),
                        code = R.string.please_select_chassis_no
                    )
                )
            ))
            return false
        }

        // All validations passed
        return true
    }
    /**
     * Adds a new car using the provided selected data
     * after performing input validation first.
     */
    fun addNewCar(selectedModel: VehicleModel?, selectedYear: String?, chassisNo: String?) {

        // Run validation checks before attempting to add the car
        val validation = validateCarInput(
            selectedModel = selectedModel,
            selectedYear = selectedYear,
            enteredChassisNo = chassisNo,
            enteredLicencePlate = "",
            isUsePlateNum = false
        )

        // Stop execution if input validation fails
        if (!validation) return

        // Convert selected year to integer
        val convertYear = selectedYear!!.toInt()

        // Build user vehicle data model
        val carData = UserVehicles(
            model_id = selectedModel!!.id,
            year = convertYear,
            chassis_no = chassisNo
        )

        // Start loading indicator
        loading.value = Event2(Result.Loading(true))

        // The request is built before launch, so the !! operators run only after validation has
        // confirmed that model and year are present.
        viewModelScope.launch {
            try {
                // On success carsState is not updated here. Only refreshEvent is posted, so the
                // list changes only if something calls getMyCars.
                val result = addNewCarUseCase.repository.addUserVehicle(carData)
                handleResult(result) {
                    refreshEvent.postValue(Unit)
                }
            } catch (e: Throwable) {
                handleError(e)
                Timber.e(e)
            } finally {
                loading.value = Event2(Result.Loading(false))
            }
        }
    }

        /**
         * Loads the models of the brand with the given id into modelsState. Each call replaces the
         * previous list.
         */
        fun getCarModel(brandId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            try {
                val result = getCarBrandsUseCase.repository.getVehicleBrandModels(id = brandId)
                handleResult(result) {
                    modelsState.postValue(it.data)
                }
            } catch (e: Throwable) {
                handleError(e)
                Timber.e(e)
            } finally {
                loading.value = Event2(Result.Loading(false))
            }
        }
    }

        /**
         * Loads all vehicle brands into brandsState, with the same loading and error pattern as
         * getCarModel.
         */
        fun getCarBrand() {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            try {
                val result = getCarBrandsUseCase.repository.getVehicleBrands()
                handleResult(result) {
                    brandsState.postValue(it.data)
                }
            } catch (e: Throwable) {
                handleError(e)
                Timber.e(e)
            } finally {
                loading.value = Event2(Result.Loading(false))
            }
        }
    }


    /**
     * Adds a Mideast car after the same checks as addNewCar, here with the plate required.
     */
    fun createMidEastCar(selectedModel: VehicleModel?, selectedYear: String?, chassisNo: String?, licencePlate: String?, selectedBrand: Brand?) {
        // Passes true for isUsePlateNum, so a null or empty plate is rejected here, unlike in
        // addNewCar.
        if (!validateCarInput(selectedModel, selectedYear, chassisNo, licencePlate, true)) return
        // brand_id falls back to 0 when no brand is selected, for example null gives 0. Model and
        // year are asserted non-null because validation has passed.
        val request = UserVehicles(
            model_id = selectedModel!!.id,
            year = selectedYear!!.toInt(),
            chassis_no = chassisNo,
            licence_plate = licencePlate,
            brand_id = selectedBrand?.id ?: 0
        )
        // This method turns loading on but has no finally of its own. Turning it off happens
        // outside this method.
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch { addMideastCarContinuation(true, this@MyCarsViewModel, this@MyCarsViewModel, request) }
    }

    /**
     * Sets loading and launches the Mideast brand helper with this ViewModel.
     */
    fun midEastCarBrand() {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch { getMidEastCarBrandContinuation(true, this@MyCarsViewModel, this@MyCarsViewModel) }
    }

    /**
     * Builds a MideastCarModelFetcher for brandId and runs fetch inside the coroutine. A new
     * fetcher is made on each call.
     */
    fun getNewMidEastCarModel(brandId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch { MideastCarModelFetcher(true, this@MyCarsViewModel, this@MyCarsViewModel, brandId).fetch() }
    }

    /**
     * Passes carId unchanged to the default-car helper after turning loading on.
     */
    fun setDefaultCar(carId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch { defaultCarContinuation(true, this@MyCarsViewModel, this@MyCarsViewModel, carId) }
    }

    /**
     * Passes carId unchanged to the delete helper. Like the other delegated calls, it does not
     * reset loading here.
     */
    fun deleteCar(carId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch { deleteCarContinuation(true, this@MyCarsViewModel, this@MyCarsViewModel, carId) }
    }
}
