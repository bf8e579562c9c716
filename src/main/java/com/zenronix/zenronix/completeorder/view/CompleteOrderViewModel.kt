/*
 * Each load method flags loading, runs a suspend call in viewModelScope and publishes the outcome
 * into the public MutableLiveData fields. loadAddress and loadPaymentMethods make the call inline
 * and pass the response to handleResult from BaseViewModel. They send failures to handleError and
 * CrashLogger, and reset their flags in finally. The other four set the inherited loading event
 * and hand the rest to a top-level continuation function, which receives this view model, a true
 * flag and the call's arguments.
 */
package com.zenronix.zenronix.completeorder.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.model.GetAddressesResponse as AddressResponse
import app.settings.viewmodel.SettingsViewModel2 as GetUserAddressUseCase
import app.bill.viewmodel.GetCartItemsUseCase
import app.common.ui.Event
import app.delivery.model.EstimatedDeliveryDateResponse
import app.address.usecase.AddressLocationUseCase as GetEstimatedDeliveryUseCase
import app.cities.model.CitiesResponse
import app.login.country.usecase.LoginFlagsUseCase as IsUserLoggedInUseCase
import app.booking.model.CalculateResponse
import app.booking.model.NearestCenterResponse
import app.booking.model.PaymentMethodModel
import app.booking.model.PromoCodeResponse
import app.booking.model.CalculateBody
import app.completeorder.adapter.calculateOrderContinuation
import app.completeorder.adapter.estimatedDeliveryContinuation
import app.completeorder.adapter.nearestCentersContinuation
import app.completeorder.adapter.validatePromoCodeContinuation
import com.zenronix.zenronix.completeorder.repository.OrderUseCase as CalculateOrderUseCase
import com.zenronix.zenronix.completeorder.repository.NearestCentersUseCase as GetPaymentMethodsUseCase
import com.zenronix.zenronix.completeorder.repository.CenterUseCase as NearestCenterUseCase
import com.zenronix.zenronix.completeorder.repository.PromoCodeUseCase as ValidatePromoCodeUseCase
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch
import logging.crash.CrashLogger

class CompleteOrderViewModel(
    private val getUserAddressUseCase: GetUserAddressUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    val calculateOrderUseCase: CalculateOrderUseCase,
    val getCartItemsUseCase: GetCartItemsUseCase,
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase,
    val validatePromoCodeUseCase: ValidatePromoCodeUseCase,
    val getEstimatedDeliveryUseCase: GetEstimatedDeliveryUseCase,
    val nearestCenterUseCase: NearestCenterUseCase
) : BaseViewModel() {

    fun isLoggedIn(): Boolean = isUserLoggedInUseCase.isLoggedIn()

    val addresses = MutableLiveData<List<AddressResponse>>()
    val paymentMethods = MutableLiveData<List<PaymentMethodModel>>()
    /**
     * Raised only when no addresses are held yet, so a reload over an existing list shows only the
     * shared loading event.
     */
    val addressLoading = MutableLiveData<Boolean>()
    val orderSummary = MutableLiveData<CitiesResponse>()
    val selectedAddress = MutableLiveData<AddressResponse>()
    val paymentLoading = MutableLiveData<Boolean>()
    val promoResult = MutableLiveData<CalculateResponse>()
    val orderResult = MutableLiveData<PromoCodeResponse>()
    val deliveryEstimate = MutableLiveData<EstimatedDeliveryDateResponse>()
    val nearestCenters = MutableLiveData<List<NearestCenterResponse>>()

    fun loadAddress() {
        // isNullOrEmpty covers both the first call, when value is still null, and an earlier load
        // that returned an empty list. After a load of three addresses, a second call skips this
        // flag.
        if (addresses.value.isNullOrEmpty()) {
            addressLoading.postValue(true)
        }
        // postValue queues the update for the main thread, so unlike loadPaymentMethods this
        // method need not be called from it.
        loading.postValue(Event(Result.Loading(true)))
        viewModelScope.launch {
            try {
                // Goes through the collaborator's repository property rather than a method on the
                // collaborator itself.
                val response = getUserAddressUseCase.repository.getUserAddresses()
                handleResult(response) {
                    addresses.value = it.data
                    // Cleared on a handled result, and again in finally so a thrown error cannot
                    // leave addressLoading true.
                    addressLoading.postValue(false)
                }
            } catch (e: Throwable) {
                handleError(e)
                CrashLogger.log(e)
            } finally {
                addressLoading.postValue(false)
                // Pairs with the Loading(true) posted before launch, so each call ends with
                // Loading(false) whether it succeeded or threw.
                loading.postValue(Event(Result.Loading(false)))
            }
        }
    }

    fun loadPaymentMethods(latitude : Double, longitude : Double, amount : String) {
        // Setting value synchronously means this method must be called on the main thread.
        paymentLoading.value = true
        loading.postValue(Event(Result.Loading(true)))
        viewModelScope.launch {
            try {
                // Coordinates and amount are forwarded unchanged, and the amount stays a String
                // throughout.
                val response = getPaymentMethodsUseCase.getNearestCenters(latitude, longitude, amount)
                handleResult(response) {
                    // Same as addressLoading: paymentLoading resets inside the result handler and
                    // again in finally.
                    paymentLoading.value = false
                    // paymentLoading is cleared before the list is published, so an observer of
                    // paymentMethods already sees loading off.
                    paymentMethods.value = it.data
                }
            } catch (e: Throwable) {
                handleError(e)
                CrashLogger.log(e)
            } finally {
                paymentLoading.value = false
                loading.postValue(Event(Result.Loading(false)))
            }
        }
    }

    fun calculateOrder(calculateBody: CalculateBody) {
        // Only the start of loading is signalled here; these four methods leave the rest,
        // including Loading(false), to the continuation they launch.
        loading.value = Event(Result.Loading(true))
        // The continuation gets a literal true and this view model along with the request body.
        viewModelScope.launch { calculateOrderContinuation(true, this@CompleteOrderViewModel, calculateBody) }
    }

    fun validatePromoCode(promoCode: String) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { validatePromoCodeContinuation(true, this@CompleteOrderViewModel, promoCode) }
    }

    fun estimatedDelivery(lat: Double, long: Double) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { estimatedDeliveryContinuation(true, this@CompleteOrderViewModel, lat, long) }
    }

    fun loadNearestCenters(brandId: String, lat: Double, long: Double) {
        loading.value = Event(Result.Loading(true))
        viewModelScope.launch { nearestCentersContinuation(true, this@CompleteOrderViewModel, brandId, lat, long) }
    }
}
