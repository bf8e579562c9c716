/*
 * Backs the order details screen. It holds three injected use cases and five LiveData streams.
 * Each start or get method sets loading to a Loading(true) event right away, then launches a
 * helper in viewModelScope and calls its load or execute. Those jobs are cancelled when the view
 * model is cleared. loadMaintenanceDetails instead suspends in the caller's coroutine and does not
 * touch loading.
 */
package com.zenronix.zenronix.orderdetails.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.ui.Event2
import app.booking.model.NearestCenterResponse
import app.booking.model.ServiceDetails
import app.delivery.model.EstimatedDeliveryDateResponse
import app.address.usecase.AddressLocationUseCase
import app.order.model.EstimationOrderDetails
import app.order.model.OrderDetails
import app.orderdetails.ui.EstimatedDeliveryContinuation
import app.orderdetails.ui.EstimationOrderDetailsCoroutine
import app.orderdetails.ui.MaintenanceDetailsCoroutine
import app.orderdetails.ui.OrderDetailsCoroutine
import app.orderdetails.ui.ProductsWithServiceCentersCoroutine
import app.orderdetails.ui.SparePartOrderCoroutine
import app.orderdetails.repository.OrderDetailsRepositoryGateway
import app.orderdetails.repository.OrderDetailsRepositoryLink
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

class OrderDetailsViewModel(
    getOrderDetailsUseCase: OrderDetailsRepositoryGateway,
    getSparePartOrderDetailsUseCase: OrderDetailsRepositoryLink,
    getEstimatedDeliveryUseCase: AddressLocationUseCase
): BaseViewModel() {

    /**
     * The constructor parameters are re-exposed as public properties under shorter names.
     */
    val orderDetailsUseCase = getOrderDetailsUseCase

    val sparePartDetailsUseCase = getSparePartOrderDetailsUseCase

    val estimatedDeliveryUseCase = getEstimatedDeliveryUseCase

    /**
     * The order details screen observes this stream and productsLiveData; the other three are not
     * read there.
     */
    val orderDetailsLiveData: MutableLiveData<OrderDetails> = MutableLiveData()

    val addressLiveData: MutableLiveData<EstimationOrderDetails> = MutableLiveData()

    val productsLiveData: MutableLiveData<List<NearestCenterResponse>> = MutableLiveData()

    val deliveryInfoLiveData: MutableLiveData<ServiceDetails> = MutableLiveData()

    val estimatedDeliveryLiveData: MutableLiveData<EstimatedDeliveryDateResponse> = MutableLiveData()

    /**
     * Loading is marked before the launch, so observers see it before any result from the helper.
     */
    fun startOrderDetailsCoroutine(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            // Inside launch, plain this is the coroutine scope, so the qualified
            // this@OrderDetailsViewModel is needed to pass the view model; it is passed twice,
            // once per constructor role.
            OrderDetailsCoroutine(true, this@OrderDetailsViewModel, this@OrderDetailsViewModel, orderId).load()
        }
    }

    fun startProductsListCoroutine(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            ProductsWithServiceCentersCoroutine(true, this@OrderDetailsViewModel, this@OrderDetailsViewModel, orderId).load()
        }
    }

    fun getOrderDetails(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            EstimationOrderDetailsCoroutine(true, this@OrderDetailsViewModel, this@OrderDetailsViewModel, orderId).load()
        }
    }

    fun getSparePartOrderDetails(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            SparePartOrderCoroutine(true, this@OrderDetailsViewModel, this@OrderDetailsViewModel, orderId).load()
        }
    }

    /**
     * Takes coordinates instead of an order id and calls execute rather than load on its helper.
     */
    fun getEstimatedDeliveryDate(lat: Double, lng: Double) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            EstimatedDeliveryContinuation(true, this@OrderDetailsViewModel, this@OrderDetailsViewModel, lat, lng).execute()
        }
    }

    /**
     * Unlike the other methods, this one launches nothing and sets no loading state, and it
     * forwards logErrors where the others always pass true. The caller must already be in a
     * coroutine.
     */
    suspend fun loadMaintenanceDetails(orderId: Int, logErrors: Boolean) =
        MaintenanceDetailsCoroutine(logErrors, this, this, orderId).load()

}
