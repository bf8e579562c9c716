/*
 * Backs a spare-part order screen. Each public method starts one network step in viewModelScope,
 * and the screen observes the results through the MutableLiveData fields. The methods written out
 * here share one shape: raise the inherited loading event, call a repository through a constructor
 * dependency, and pass the Result to handleResult with a callback that posts the data. They also
 * send exceptions to handleError and CrashLogger, then clear loading in finally. The other methods
 * raise loading and pass this view model, twice, to a top-level helper along with a leading true.
 * Because loading.value uses setValue, every method must be called on the main thread.
 */
package com.zenronix.zenronix.spareparts.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.crash.CrashLogger
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import app.address.model.GetAddressesResponse as AddressResponse
import app.settings.viewmodel.SettingsViewModel2
import app.announcement.model.EstimateCost
import app.announcement.model.EstimateStatus
import app.announcement.viewmodel.AnnouncementViewModel
import app.login.country.usecase.LoginFlagsUseCase
import app.booking.model.PaymentMethodModel
import app.booking.model.PromoCodeResponse
import com.zenronix.zenronix.completeorder.repository.CenterUseCase
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase
import app.vehicles.model.CarListResponse as Vehicle
import app.mycars.usecase.GetCarsUseCase
import app.common.ui.ApiException
import app.common.ui.Event
import app.common.ui.Failure
import order.dto.EstimationOrderResponse
import order.dto.SparePartOrderBody
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import order.dto.UploadImagesResponse
import app.sparepart.datasource.CheckoutDataSource
import app.sparepart.datasource.CheckoutMapper
import app.spareparts.repository.SparePartsRepository
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.usecase.ConfirmOrderUseCase
import o.q.a.p.usecase.SubmitOrderUseCase
import app.payment.viewmodel.GarleFenPaymentGateway as SparPartPaymentGateway
import app.payment.viewmodel.GarleFenPaymentValidator as SparPartPaymentValidator
import app.carlist.sheet.CalculateFeesRequest
import app.carlist.sheet.PaymentResultCoroutine
import app.carlist.sheet.SubmitOrderRequest
import app.carlist.sheet.VerifyOtpRequest
import app.carlist.sheet.authStcPay
import app.carlist.sheet.getEstimateStatusCoroutine
import app.carlist.sheet.getMyMidEastCarsCoroutine
import app.carlist.sheet.getSdkTokenCoroutine
import okhttp3.RequestBody
import app.carlist.sheet.uploadSparePartImagesCoroutine
import app.carlist.sheet.validatePromoCodeCoroutine
import com.atlobha.atlobha.R
import com.zenronix.zenronix.spareparts.entity.PartsModel
import okhttp3.MultipartBody
import kotlinx.coroutines.launch

/**
 * getCarsUseCase, createSparePartUseCase and getUserAddressUseCase are reached only through their
 * repository property. getPaymentMethodsUseCase and isUserLoggedInUseCase are called directly.
 */
class AddingSparePartViewModel(
    val getUserAddressUseCase: SettingsViewModel2,
    val getCarsUseCase: GetCarsUseCase,
    val uploadImagesUseCase: CheckoutDataSource,
    val createSparePartUseCase: CheckoutMapper,
    private val isUserLoggedInUseCase: LoginFlagsUseCase,
    val validatePromoCodeUseCase: CenterUseCase,
    val announcementUseCase: AnnouncementViewModel,
    private val getPaymentMethodsUseCase: NearestCentersUseCase,
    val getUserUseCase: SparPartPaymentValidator,
    val fortSdkTokenUseCase: SparPartPaymentGateway,
    val authorizeStcUseCase: SubmitOrderUseCase,
    val confirmStcUseCase: ConfirmOrderUseCase
) : BaseViewModel() {


    val requestParamsLiveData = MutableLiveData<HashMap<String, Any>>()
    val messageLiveData = MutableLiveData<String>()
    val addressLiveData = MutableLiveData<AddressResponse>()
    val announcementLiveData = MutableLiveData<EstimateCost>()
    val carsLiveData = MutableLiveData<List<Vehicle>>()
    val addressesLiveData = MutableLiveData<List<AddressResponse>>()
    /**
     * Drives the address-list loader and is separate from the inherited loading event. getAddress
     * sets it true only while the list is empty, and sets it false only in its success callback.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val promoCodeLiveData = MutableLiveData<List<UploadImagesResponse>>()
    /**
     * clickedOnCompleteOrder sets this to true once both a car and an address are present. Nothing
     * in this class sets it false.
     */
    val loggedInLiveData = MutableLiveData<Boolean>()
    val sparePartOrderLiveData = MutableLiveData<SparePartOrderResponse>()
    val paymentInfoLiveData = MutableLiveData<EstimationOrderResponse>()
    val resultLiveData = MutableLiveData<Any>()
    val promoResultLiveData = MutableLiveData<PromoCodeResponse>()
    /**
     * Set true when getPaymentMethods starts and back to false only inside its handleResult
     * callback, so the catch and finally branches leave it true.
     */
    val processingLiveData = MutableLiveData<Boolean>()
    /*stc pay*/
    val paymentMethodsLiveData = MutableLiveData<List<PaymentMethodModel>>()
    val authorizeLiveData = MutableLiveData<DirectPaymentAuthorizeResponse>()
    val confirmLiveData = MutableLiveData<StcDirectPaymentConfirmResponse>()
    val announcementResultLiveData = MutableLiveData<EstimateStatus>()

    fun getMyCars() {
        // Uses setValue, so this must be called on the main thread. The finally block clears it
        // whether the request succeeds or throws.
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            try {
                val result = getCarsUseCase.repository.getUserVehicles()
                handleResult(result) { carsLiveData.postValue(it.data) }
            } catch (ex: Throwable) {
                handleError(ex)
                // The exception is routed to the shared error handling and reported to crash
                // logging. It is not rethrown, so the coroutine ends normally.
                CrashLogger.log(ex)
            } finally {
                loading.value = Event(Result.Loading(false))

            }
        }
    }

    fun getPaymentMethods(
        lat: Double,
        lng: Double,
        amount: String
    ) {
        // postValue here, unlike setValue on the next line, queues the update instead of applying
        // it at once.
        processingLiveData.postValue(true)
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            try {
                // The amount argument is passed as brandId of getNearestCenters, with lat and lng
                // as its location.
                val result =
                    getPaymentMethodsUseCase.getNearestCenters(
                        lat = lat,
                        long = lng,
                        brandId = amount
                    )
                handleResult(result) {
                    processingLiveData.postValue(false)
                    paymentMethodsLiveData.postValue(it.data)
                }
            } catch (ex: Throwable) {
                handleError(ex)
                CrashLogger.log(ex)
            } finally {
                loading.value = Event(Result.Loading(false))

            }
        }
    }

    /**
     * Synchronous: returns what isUserLoggedInUseCase reports at call time, with no LiveData or
     * loading event.
     */
    fun isUserLoggedIn() = isUserLoggedInUseCase.isLoggedIn()

    /**
     * Turns a string resource id into a validation ApiException whose code is that id, for example
     * R.string.show_car_accident_error. It posts that exception on the inherited errors stream,
     * and postValue lets it be called from any thread.
     */
    fun postErrorCode(code: Int) {
        errors.postValue(Event(Result.ErrorResult(ApiException(failure = Failure.Validation(),code = code))))
    }

    fun createGarleFenOrder(sparePartOrderBody: SparePartOrderBody) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            try {
                val result = createSparePartUseCase.repository.createOrder(sparePartOrderBody)
                // The created order response goes to sparePartOrderLiveData only through the
                // handleResult callback.
                handleResult(result) { sparePartOrderLiveData.postValue(it.data) }
            } catch (ex: Throwable) {
                handleError(ex)
                CrashLogger.log(ex)
            } finally {
                loading.value = Event(Result.Loading(false))

            }
        }
    }

    fun getAddress() {
        // Only show the list loader when there are no addresses yet
        if (addressesLiveData.value.isNullOrEmpty()) loadingLiveData.value = true
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            try {
                val result = getUserAddressUseCase.repository.getUserAddresses()
                handleResult(result) {
                    addressesLiveData.postValue(it.data)
                    // Set with setValue inside the coroutine, which relies on viewModelScope
                    // running on the main dispatcher. If the call throws, the loader is not reset
                    // here.
                    loadingLiveData.value = false
                }
            } catch (ex: Throwable) {
                handleError(ex)
                CrashLogger.log(ex)
            } finally {
                loading.value = Event(Result.Loading(false))
            }
        }
    }

    // The order is built only with a car and an address; otherwise the screen shows why.
    fun clickedOnCompleteOrder(parts: MutableList<PartsModel>, addressId: Int?, carId: Int?) {
        // Checks run in order, so only the first missing value is reported. carId = null with
        // addressId = 5 reports the car error, and when both are null only the car error is
        // posted. The parts list is not inspected.
        when {
            carId == null -> postErrorCode(R.string.show_car_accident_error)
            addressId == null -> postErrorCode(R.string.show_address_accident_error)
            else -> loggedInLiveData.value = true
        }
    }

    fun addPromoCode(promoCode: String) {
        loading.value = Event(Result.Loading(true))
        // Like the delegating methods below, this raises loading but neither catches errors nor
        // clears loading itself. The helper receives true and this view model passed twice.
        viewModelScope.launch { validatePromoCodeCoroutine(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, promoCode) }
    }

    fun uploadImages(images: List<MultipartBody.Part>) {
        loading.value = Event(Result.Loading(true))
        // The image parts are handed to the helper unchanged. An empty list is not rejected here.
        viewModelScope.launch { uploadSparePartImagesCoroutine(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, images) }
    }

    fun getMyMidEastCars(carId: Int) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { getMyMidEastCarsCoroutine(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, carId) }
    }

    fun getEstimateStatus(latitude: Double?, longitude: Double?) {
        loading.value = Event(Result.Loading(true))
        // Latitude and longitude may be null and are forwarded as they are, with no check in this
        // method.
        viewModelScope.launch { getEstimateStatusCoroutine(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, latitude, longitude) }
    }

    fun calculateFees(latitude: Double?, longitude: Double?) {
        loading.value = Event(Result.Loading(true))
        // Fees, OTP verification, order submission and the payment result build a request object
        // and call run() on it inside the coroutine, instead of calling a helper function.
        viewModelScope.launch { CalculateFeesRequest(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, latitude, longitude).run() }
    }

    fun getSdkToken(deviceId: String) {
        loading.value = Event(Result.Loading(true))
        // deviceId is forwarded unchanged. No format or emptiness check happens here.
        viewModelScope.launch { getSdkTokenCoroutine(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, deviceId) }
    }

    fun authorizePayment(deviceId: String, refNum: String, mobileNum: String, amount: String) {
        loading.value = Event(Result.Loading(true))
        // All four strings go to authStcPay in the order given, and amount stays a String
        // throughout.
        viewModelScope.launch { authStcPay(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, deviceId, refNum, mobileNum, amount) }
    }

    fun confirmPayment(otpValue: String, refNum: String, otpReference: String, payPmtReference: String) {
        loading.value = Event(Result.Loading(true))
        // The four strings are passed unchanged to VerifyOtpRequest in the order received. None is
        // checked here.
        viewModelScope.launch { VerifyOtpRequest(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, otpValue, refNum, otpReference, payPmtReference).run() }
    }

    fun submitOrder(
        images: List<MultipartBody.Part>,
        report: MultipartBody.Part,
        vehicleId: RequestBody,
        addressId: RequestBody,
        paymentMethod: RequestBody,
        estimateAt: RequestBody,
        paymentReference: RequestBody
    ) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch {
            // Every field travels as a multipart part or RequestBody, so callers must wrap plain
            // ids and strings before calling. Nothing here checks that images is non-empty.
            SubmitOrderRequest(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, images, report, vehicleId, addressId, paymentMethod, estimateAt, paymentReference).run()
        }
    }

    // Tells the server the estimation request is paid, by its payment reference.
    fun addAccident(paymentReference: String) {
        loading.value = Event(Result.Loading(true))
        // Only the reference string is sent. No order body, car or address travels with this call.
        viewModelScope.launch { PaymentResultCoroutine(true, this@AddingSparePartViewModel, this@AddingSparePartViewModel, paymentReference).run() }
    }
}
