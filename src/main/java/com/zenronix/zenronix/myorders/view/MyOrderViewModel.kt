package com.zenronix.zenronix.myorders.view

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.zenronix.zenronix.base.platform.BaseViewModel

import app.login.country.usecase.LoginFlagsUseCase
import app.client.core.myorders.model.MyOrdersResponse as MyOrderResponse
import app.myorders.view.OrdersDataSourceFactory
import myorders.viewmodel.GetMyOrderUseCase

class MyOrderViewModel(
    val getMyOrderUseCase: GetMyOrderUseCase,
    private val isUserLoggedInUseCase: LoginFlagsUseCase
) : BaseViewModel() {

    /**
     * The current orders' factory; the past orders' list keeps its own in pagedSourceFactory.
     */
    lateinit var dataSourceFactory: OrdersDataSourceFactory
    lateinit var pagedSourceFactory: OrdersDataSourceFactory
    lateinit var ordersLiveData: LiveData<PagedList<MyOrderResponse>>
    lateinit var pagedOrdersLiveData: LiveData<PagedList<MyOrderResponse>>

    fun invalidateDataSource(){
        // Invalidating makes the paged list reload from the first page; a list whose data source
        // is not published yet has nothing to reload.
        if (::dataSourceFactory.isInitialized) dataSourceFactory.sourceLiveData.value?.invalidate()
        if (::pagedSourceFactory.isInitialized) pagedSourceFactory.sourceLiveData.value?.invalidate()
    }

    fun isUserLoggedIn(): Boolean = isUserLoggedInUseCase.isLoggedIn()
}
