/*
 * Builds a new MyOrdersPageKeyedDataSource for one order status each time the paging library asks
 * for one, and publishes it through sourceLiveData.
 */
package app.myorders.view

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.client.core.myorders.model.MyOrdersResponse as MyOrderResponse
import myorders.viewmodel.GetMyOrderUseCase

class OrdersDataSourceFactory(
    private val getMyOrderUseCase: GetMyOrderUseCase,
    private val status: String
) : DataSource.Factory<Int, MyOrderResponse>() {

    val sourceLiveData = MutableLiveData<MyOrdersPageKeyedDataSource>()

    override fun create(): DataSource<Int, MyOrderResponse> {
        val source = MyOrdersPageKeyedDataSource(getMyOrderUseCase, status)
        // postValue can be called off the main thread, where create may run; observers then
        // receive the newest source.
        sourceLiveData.postValue(source)
        return source
    }
}
