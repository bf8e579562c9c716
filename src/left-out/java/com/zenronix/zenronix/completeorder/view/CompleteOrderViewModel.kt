package com.zenronix.zenronix.completeorder.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.model.GetAddressesResponse as AddressResponse
import app.store.feature.address.domain.usecase.GetUserAddressUseCase
import app.store.feature.cart.usecase.GetCartItemsUseCase
import app.common.ui.Event
import app.delivery.model.EstimatedDeliveryDateResponse
import app.store.feature.delivery.usecase.GetEstimatedDeliveryUseCase
import app.cities.model.CitiesResponse
import app.store.feature.login.domain.usecase.IsUserLoggedInUseCase
import app.booking.model.CalculateResponse
import app.booking.model.NearestCenterResponse
import app.booking.model.PaymentMethodModel
import app.booking.model.PromoCodeResponse
import app.store.feature.order.usecase.CalculateOrderUseCase
import app.store.feature.order.usecase.GetPaymentMethodsUseCase
import app.store.feature.order.usecase.NearestCenterUseCase
import app.store.feature.order.usecase.ValidatePromoCodeUseCase
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch
import logging.crash.CrashLogger

/**
 * Loads the data the order completion screen needs and exposes each result through its own
 * LiveData.
 */
class CompleteOrderViewModel(
    private val getUserAddressUseCase: GetUserAddressUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val calculateOrderUseCase: CalculateOrderUseCase,
    private val getCartItemsUseCase: GetCartItemsUseCase,
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase,
    private val validatePromoCodeUseCase: ValidatePromoCodeUseCase,
    private val getEstimatedDeliveryUseCase: GetEstimatedDeliveryUseCase,
    private val nearestCenterUseCase: NearestCenterUseCase
) : BaseViewModel() {

    fun isUserLoggedIn(): Boolean = isUserLoggedInUseCase.isLoggedIn()

    val addresses = MutableLiveData<List<AddressResponse>>()
    val paymentMethods = MutableLiveData<List<PaymentMethodModel>>()
    val addressLoading = MutableLiveData<Boolean>()
    val orderSummary = MutableLiveData<CitiesResponse>()
    val selectedAddress = MutableLiveData<AddressResponse>()
    val paymentLoading = MutableLiveData<Boolean>()
    val promoResult = MutableLiveData<CalculateResponse>()
    val orderResult = MutableLiveData<PromoCodeResponse>()
    val deliveryEstimate = MutableLiveData<EstimatedDeliveryDateResponse>()
    val nearestCenters = MutableLiveData<List<NearestCenterResponse>>()

    fun loadAddress() {
        // The address spinner shows only when no addresses are loaded yet, so a refresh keeps the
        // current list on screen instead of blanking it.
        if (addresses.value.isNullOrEmpty()) {
            addressLoading.postValue(true)
        }
        // The shared loading event fires on every call, separately from the address flag, and the
        // finally block always clears it, even after a failure.
        loading.postValue(Event(Result.Loading(true)))
        viewModelScope.launch {
            try {
                val response = getUserAddressUseCase.repository.getAddresses()
                handleResult(response) {
                    // Set directly because launch runs on the main dispatcher; the flag is posted
                    // after it.
                    addresses.value = it.data
                    // Cleared only on a handled result, so after a thrown error addressLoading can
                    // stay true.
                    addressLoading.postValue(false)
                }
            } catch (e: Throwable) {
                handleError(e)
                CrashLogger.log(e)
            } finally {
                loading.postValue(Event(Result.Loading(false)))
            }
        }
    }

    fun loadPaymentMethods(latitude : Double, longitude : Double, amount : String) {
        // Assigned with value rather than posted, so this method must be called on the main
        // thread.
        paymentLoading.value = true
        loading.postValue(Event(Result.Loading(true)))
        viewModelScope.launch {
            try {
                val response = getPaymentMethodsUseCase.getPaymentMethods(latitude, longitude, amount)
                handleResult(response) {
                    // Same as addressLoading: paymentLoading resets only inside the result
                    // handler, never in finally.
                    paymentLoading.value = false
                    paymentMethods.value = it.data
                }
            } catch (e: Throwable) {
                handleError(e)
                CrashLogger.log(e)
            } finally {
                loading.postValue(Event(Result.Loading(false)))
            }
        }
    }

}
