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
     * Must be assigned before invalidateDataSource is called, or accessing it throws.
     */
    lateinit var dataSourceFactory: OrdersDataSourceFactory
    lateinit var pagedSourceFactory: OrdersDataSourceFactory
    lateinit var ordersLiveData: LiveData<PagedList<MyOrderResponse>>
    lateinit var pagedOrdersLiveData: LiveData<PagedList<MyOrderResponse>>

    fun invalidateDataSource(){
        val source = dataSourceFactory
        // Throws if no data source has been published yet; invalidating it makes the paged list
        // reload from the first page.
        source.sourceLiveData.value!!.invalidate()
    }

    fun isUserLoggedIn(): Boolean = isUserLoggedInUseCase.isLoggedIn()
}
