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
import app.orderdetails.repository.OrderDetailsRepositoryGateway
import app.orderdetails.repository.OrderDetailsRepositoryLink
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.launch

/**
 * Only orderDetailsLiveData and productsLiveData are filled here; the other LiveData fields
 * receive no values in this class.
 */
class OrderDetailsViewModel(
    getOrderDetailsUseCase: OrderDetailsRepositoryGateway,
    getSparePartOrderDetailsUseCase: OrderDetailsRepositoryLink,
    getEstimatedDeliveryUseCase: AddressLocationUseCase
): BaseViewModel() {

    private val orderDetailsUseCase = getOrderDetailsUseCase

    private val sparePartDetailsUseCase = getSparePartOrderDetailsUseCase

    private val estimatedDeliveryUseCase = getEstimatedDeliveryUseCase

    val orderDetailsLiveData: MutableLiveData<OrderDetails> = MutableLiveData()

    val addressLiveData: MutableLiveData<EstimationOrderDetails> = MutableLiveData()

    val productsLiveData: MutableLiveData<List<NearestCenterResponse>> = MutableLiveData()

    val deliveryInfoLiveData: MutableLiveData<ServiceDetails> = MutableLiveData()

    val estimatedDeliveryLiveData: MutableLiveData<EstimatedDeliveryDateResponse> = MutableLiveData()

    /**
     * Sets loading before launching; the result is posted on the main dispatcher of
     * viewModelScope, so the observer runs on the UI thread.
     */
    fun startOrderDetailsCoroutine(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            orderDetailsLiveData.value = orderDetailsUseCase(orderId)
        }
    }

    /**
     * Independent of the details request, so products can arrive before or after the details.
     */
    fun startProductsListCoroutine(orderId: Int) {
        loading.value = Event2(Result.Loading(true))
        viewModelScope.launch {
            productsLiveData.value = sparePartDetailsUseCase(orderId)
        }
    }

}
