/*
 * Loads data for a marketplace home screen (categories, announcements, the user's vehicles,
 * service centers, services, reservations, subscription services and settings, payment methods)
 * and runs two payment flows: a direct-payment authorize and confirm pair, and an SDK token and
 * parameter setup. Most request methods follow one pattern: call a repository or use case inside
 * wrapBlockingOperation, pass the result to handleResult, and write the data into a
 * MutableLiveData that a read-only LiveData property exposes. Slot loading, receipt preview, home
 * sections and order details are handed to loader objects instead. Each loader gets the
 * viewModelScope coroutine, a flag, and this instance twice. getSdkToken publishes a token string,
 * and prepareSdkPayment takes a token string as an argument.
 */
package com.zenronix.zenronix.home.market.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenronix.zenronix.base.platform.BaseViewModel
import app.announcement.viewmodel.AnnouncementViewModel
import app.auth.model.LoginResponse
import app.login.country.usecase.LoginFlagsUseCase
import app.login.country.usecase.VerifyCodeUseCase
import app.vehicles.model.CarListResponse as Vehicle
import app.mycars.usecase.GetCarsUseCase
import app.cities.model.CitiesResponse
import app.cities.viewmodel.CitiesDetailViewModel
import app.cities.viewmodel.CitiesViewModel as GetCitiesUseCase
import app.home.market.model.MarketCategoriesResponse as MarketCategory
import app.service.model.AdsResponse
import app.service.model.NextAvailableSlot
import app.service.model.ReceiptBody
import app.service.model.ServiceCenter
import app.market.data.CategoryRepositoryHolder
import app.market.data.CategoryRepositoryUseCase
import com.zenronix.zenronix.home.gallaza.model.OrderDetails
import app.order.model.ServiceItem
import app.order.model.Settings2
import app.gallaza.domain.WishlistRepository
import app.booking.response.ReservationResponse
import app.booking.response.ServicesResponse as ServiceModel
import app.maintenance.data.repository.ServicesRepository
import app.delivery.model.HomeSections as ListingItem
import app.booking.model.PaymentMethodModel
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase
import app.payment.viewmodel.GarleFenPaymentGateway as SparPartPaymentGateway
import app.payment.viewmodel.GarleFenPaymentValidator as SparPartPaymentValidator
import o.q.a.p.order.DirectPaymentConfirmV4RequestMessage as ConfirmRequest
import o.q.a.p.order.DirectPaymentAuthorize
import o.q.a.p.order.DirectPaymentConfirm
import o.q.a.p.order.Receipt
import o.q.a.p.order.DirectPaymentAuthorizeV4RequestMessage as PaymentRequest
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as StcAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.usecase.ConfirmOrderUseCase
import o.q.a.p.usecase.SubmitOrderUseCase
import app.common.ui.Event2
import app.market.ads.CenterSlotsLoader
import app.market.ads.HomeSectionsLoader
import app.market.ads.MidEastOrderLoader
import app.market.ads.ReceiptPreviewLoader
import app.market.ads.createMideastOrder
import app.order.model.OrderRequest
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Dependencies declared with val are public, so any code holding this instance can reach them,
 * including the loaders it is passed to; getCitiesUseCase is a plain constructor parameter and is
 * not kept as a field.
 */
class MarketViewModel(
    private val getCategoriesUseCase: CategoryRepositoryUseCase,
    getCitiesUseCase: GetCitiesUseCase,
    val getAdsUseCase: CategoryRepositoryHolder,
    private val getCarsUseCase: GetCarsUseCase,
    private val saveSelectedCityUseCase: CitiesDetailViewModel,
    private val isUserLoggedInUseCase: LoginFlagsUseCase,
    val announcementUseCase: AnnouncementViewModel,
    private val getUserUseCase: SparPartPaymentValidator,
    val getServiceCenterUseCase: ServicesRepository,
    private val getPaymentMethodsUseCase: NearestCentersUseCase,
    private val authorizeStcUseCase: SubmitOrderUseCase,
    private val confirmStcUseCase: ConfirmOrderUseCase,
    val mideastUseCase: WishlistRepository,
    private val getFortSdkToken: SparPartPaymentGateway,
    val getUpdatedUser: VerifyCodeUseCase,
) : BaseViewModel() {


    /**
     * Written only by getMyCars, which stores the first vehicle whose isDefault equals 1, or null
     * when none is flagged.
     */
    private val defaultCar = MutableLiveData<Vehicle>()

    val getCar: LiveData<Vehicle>
        get() = defaultCar


    /**
     * Both getMyCars and getMyMideastCars post into this one list, so observers see whichever
     * response was posted last.
     */
    val cars = MutableLiveData<List<Vehicle>>()

    val getCars: LiveData<List<Vehicle>>
        get() = cars


    /**
     * Filled by getMarketCategories.
     */
    private val categories = MutableLiveData<List<MarketCategory>>()

    val getCategories: LiveData<List<MarketCategory>>
        get() = categories


    private val cities = MutableLiveData<CitiesResponse>()

    val getCities: LiveData<CitiesResponse>
        get() = cities


    val ads = MutableLiveData<List<AdsResponse>>()

    val getAds: LiveData<List<AdsResponse>>
        get() = ads

    val listings = MutableLiveData<List<ListingItem>>()

    val getListings: LiveData<List<ListingItem>>
        get() = listings

    /**
     * Set with value, not postValue, so the handleResult block in getServices must run on the main
     * thread or LiveData throws.
     */
    val services = MutableLiveData<List<ServiceModel>>()

    val getServices: LiveData<List<ServiceModel>>
        get() = services

    val serviceCenters = MutableLiveData<List<ServiceCenter>>()

    val getServiceCenters: LiveData<List<ServiceCenter>>
        get() = serviceCenters

    private val mideastServices = MutableLiveData<List<ServiceItem>>()

    val getMidEastServices: LiveData<List<ServiceItem>>
        get() = mideastServices

    val stcAuthorization = MutableLiveData<Receipt>()

    val getStcAuthorization: LiveData<Receipt>
        get() = stcAuthorization

    /**
     * Holds the response message unwrapped from the authorize call in authStcPay.
     */
    val stcAuthorizeResult = MutableLiveData<StcAuthorizeResponse>()

    val getAuthorizeResult: LiveData<StcAuthorizeResponse>
        get() = stcAuthorizeResult

    val stcConfirmResult = MutableLiveData<StcDirectPaymentConfirmResponse>()

    val getStcConfirmResult: LiveData<StcDirectPaymentConfirmResponse>
        get() = stcConfirmResult

    /**
     * Nothing in this class writes to the generic result or the empty result.
     */
    val genericResult = MutableLiveData<Any>()
    val getGenericResult: LiveData<Any>
        get() = genericResult


    /**
     * Filled by getMideastServices.
     */
    val mideastList = MutableLiveData<List<ServiceItem>>()

    val getMidEastList: LiveData<List<ServiceItem>>
        get() = mideastList

    val mideastSettings = MutableLiveData<Settings2>()

    val getMidEastSettings: LiveData<Settings2>
        get() = mideastSettings


    val mideastServiceResult = MutableLiveData<OrderDetails>()

    val getMidEastServiceResult: LiveData<OrderDetails>
        get() = mideastServiceResult

    /**
     * Receives the value from the empty-body result of subscribeWithVehicle.
     */
    val subscribeResult = MutableLiveData<Unit>()

    val getSubscribeResult: LiveData<Unit>
        get() = subscribeResult

    private val emptyResult = MutableLiveData<Unit>()

    val getEmptyResult: LiveData<Unit>
        get() = emptyResult

    val reservationResult = MutableLiveData<Unit>()

    val getReservationResult: LiveData<Unit>
        get() = reservationResult


    val userState = MutableLiveData<LoginResponse>()

    val getUserState: LiveData<LoginResponse>
        get() = userState


    val sdkToken = MutableLiveData<String>()

    val getSdkToken: LiveData<String>
        get() = sdkToken


    /**
     * Filled by prepareSdkPayment; it is exposed through a function rather than a property getter
     * like the other fields.
     */
    val sdkParams = MutableLiveData<HashMap<String, Any>>()

    fun getSdkPayParams(): LiveData<HashMap<String, Any>> = sdkParams


    val serviceCenter = MutableLiveData<ReservationResponse>()

    val getServiceCenter: LiveData<ReservationResponse>
        get() = serviceCenter


    val reservationSlots = MutableLiveData<List<NextAvailableSlot>>()

    val getReservationSlots: LiveData<List<NextAvailableSlot>>
        get() = reservationSlots


    val paymentMethods = MutableLiveData<List<PaymentMethodModel>>()

    val getPaymentMethods: LiveData<List<PaymentMethodModel>>
        get() = paymentMethods


    /**
     * First step of the direct-payment flow: builds an authorize request from the device,
     * reference, mobile number and amount strings, then publishes the response message to
     * stcAuthorizeResult for the screen to read.
     */
    fun authStcPay(
        deviceId: String,
        refNum: String,
        mobileNum: String,
        amount: String
    ) {
        wrapBlockingOperation {
            // The reference number fills two adjacent fields of the request, and the user's name is
            // embedded in the description text, so this call needs a logged-in user.
            val body = PaymentRequest(
                "Riyadh",
                "Marketplace ${getUserUseCase.getSession().name}",
                deviceId,
                refNum,
                refNum,
                mobileNum,
                amount,
                "marketplace"

            )
            // The request is wrapped in DirectPaymentAuthorize before it reaches the repository of
            // the submit-order use case.
            val result = authorizeStcUseCase.repository.authorizeStcPay(DirectPaymentAuthorize(body))
            handleResult(result) {
                stcAuthorizeResult.value = it.data.directPaymentAuthorizeResponseMessage
            }
        }
    }

    /**
     * Second step of the direct-payment flow. The OTP reference and payment reference come from
     * the caller; nothing in this class keeps fields of the authorize response for this call.
     */
    fun confirmStcPay(
        otpValue: String,
        refNum: String,
        otpReference: String,
        payPmtReference: String
    ) {
        wrapBlockingOperation {
            val result =
                confirmStcUseCase.repository.confirmStcPay(
                    DirectPaymentConfirm(ConfirmRequest(otpReference, otpValue, payPmtReference, refNum, true))
                )
            handleResult(result) {
                stcConfirmResult.value = it.data.directPaymentConfirmResponseMessage
            }
        }
    }

    // Errors of this request are not reported to the user.
    fun getAnnouncement(lat: Double, lng: Double) {
        wrapBlockingOperation(false) {
            val result = announcementUseCase.repository.getAnnouncement(lat, lng)
            handleResult(result) {
                // The announcement data goes to events, the event holder this class inherits from
                // BaseViewModel.
                events.value = it.data
            }
        }
    }

    fun getMarketCategories(long: Double, lat: Double) {
        wrapBlockingOperation {
            // The repository receives latitude first, which is the reverse of this method's
            // parameter order.
            val result = getCategoriesUseCase.repository.getCategories(lat, long)
            handleResult(result) {
                categories.postValue(it.data)
            }
        }
    }

    fun getMideastServices() {
        wrapBlockingOperation {
            val result = mideastUseCase.getServices()
            handleResult(result) {
                mideastList.postValue(it.data)
            }
        }
    }

    fun  subscribeWithVehicle(id: Int) {
        wrapBlockingOperation {
            val result = mideastUseCase.subscribeToVehicle(id)
            // Uses handleEmptyResult instead of handleResult, and posts the result's value rather
            // than a data field.
            handleEmptyResult(result) {
                subscribeResult.postValue(it.value)
            }
        }
    }

    fun getMidEastSettings() {
        wrapBlockingOperation {
            val result = mideastUseCase.getSettings()
            handleResult(result) {
                mideastSettings.postValue(it.data)
            }
        }
    }

    fun getMyCars() {
        wrapBlockingOperation {
            val result = getCarsUseCase.repository.getUserVehicles()
            handleResult(result) {
                // find returns the first match or null. For example, with isDefault values 0, 1,
                // 1, the second car becomes the default; with all 0, defaultCar is set to null.
                defaultCar.postValue(it.data.find { car -> car.isDefault == 1 })
                cars.postValue(it.data)
            }
        }
    }
    fun getMyMideastCars(id: Int) {
        wrapBlockingOperation {
            // Only the cars list is updated here; defaultCar keeps whatever getMyCars last stored.
            val result = getCarsUseCase.repository.getActiveVehicles(id)
            handleResult(result) {
                cars.postValue(it.data)
            }
        }
    }

    /**
     * Returns the session synchronously instead of through LiveData.
     */
    fun getUser() = getUserUseCase.getSession()

    fun isUserLoggedIn() :Boolean{
        return isUserLoggedInUseCase.isLoggedIn()
    }

    /**
     * Builds the purchase parameters on the calling thread without any request, then posts them
     * for the screen that starts the payment SDK.
     */
    fun prepareSdkPayment(
        amount: Double,
        sdkToken: String,
        refNum: String,
    ) {
        val user = getUserUseCase.getSession()
        val params = HashMap<String, Any>()
        params["command"] = "PURCHASE"
        // Falls back to a fixed address when the session has no email.
        params["customer_email"] = user.email ?: "info@marketplace.example"
        params["currency"] = "SAR"
        // The amount is sent in the smallest currency unit: 12.5 becomes 1250. The product is
        // rounded, so a Double such as 19.99 that is stored as 1998.999... yields 1999.
        params["amount"] = (amount * 100).roundToInt()
        // Takes the device's current language code, such as "en", so the value changes with the
        // system locale.
        params["language"] = Locale.getDefault().language
        params["merchant_reference"] = refNum
        params["customer_name"] = "user username"
        params["order_description"] = "order_description"
        params["sdk_token"] = sdkToken
        // postValue delivers on the main thread later; if this method runs twice before that
        // happens, observers receive only the second map.
        sdkParams.postValue(params)
    }

    fun getPaymentMethods(
        latitude: Double,
        longitude: Double,
        amount: String
    ) {
        wrapBlockingOperation {
            // Payment methods are fetched through getNearestCenters with the location and amount
            // string, and the result list is published unchanged.
            val result =
                getPaymentMethodsUseCase.getNearestCenters(latitude, longitude, amount)
            handleResult(result) {
                paymentMethods.postValue(it.data)
            }
        }
    }

    fun getSdkToken(deviceId: String) {
        wrapBlockingOperation {
            // The result's sdkToken string is posted on its own; prepareSdkPayment needs a token
            // like this one passed in explicitly.
            val result = getFortSdkToken.getSdkToken(deviceId)
            handleResult(result) {
                sdkToken.postValue(it.data.sdkToken)
            }
        }
    }

    fun getServiceCenters(id: Int) {
        wrapBlockingOperation {
            val result = getServiceCenterUseCase.getServiceCenters(id)
            handleResult(result) {
                // Like getServices and createReservation, this uses value, so the handler must run
                // on the main thread.
                serviceCenters.value = it.data
            }
        }
    }

    fun getServices(id: Int,def: Int) {
        wrapBlockingOperation {
            val result = getServiceCenterUseCase.getServices(id,def)
            handleResult(result) {
                services.value = it.data
            }
        }
    }

    fun createReservation(receiptBody: ReceiptBody){
        wrapBlockingOperation {
            val result = getServiceCenterUseCase.postReservation(receiptBody)
            handleResult(result) {
                // The reservation response lands in serviceCenter, not in reservationResult.
                serviceCenter.value = it.data
            }
        }
    }

    fun loadNextAvailableSlots(id: Int, date: String) {
        // The loading state is raised before the coroutine is launched, so observers see it before
        // any loader work starts.
        loading.value = Event2(Result.Loading(true))
        // The loader gets the launched coroutine's scope, true as its flag, this instance twice,
        // and the center id and date string.
        viewModelScope.launch { CenterSlotsLoader(this, true, this@MarketViewModel, this@MarketViewModel, id, date).load() }
    }

    fun getPreview(reportErrors: Boolean, receiptBody: ReceiptBody) {
        loading.value = Event2(Result.Loading(true))
        // The caller's reportErrors value is passed straight through as the loader's flag, unlike
        // the fixed true or false in the other loader calls.
        viewModelScope.launch { ReceiptPreviewLoader(this, reportErrors, this@MarketViewModel, this@MarketViewModel, receiptBody).load() }
    }

    fun getHomeSections() {
        loading.value = Event2(Result.Loading(true))
        // This loader gets false as its flag and no extra arguments.
        viewModelScope.launch { HomeSectionsLoader(this, false, this@MarketViewModel, this@MarketViewModel).load() }
    }

    fun getMidEastServiceOrderDetails(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch { MidEastOrderLoader(this, true, this@MarketViewModel, this@MarketViewModel, orderId).load() }
    }

    fun createMidEastOrder(request: OrderRequest) {
        loading.value = Event2(Result.Loading(true))
        // No coroutine is launched here: the top-level createMideastOrder receives true, this
        // instance and the request, and any scope it uses must come from that function.
        createMideastOrder(true, this, request)
    }

}
