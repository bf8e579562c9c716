/*
 * Loads orders of one status page by page from the repository, using server page numbers as keys.
 * Each load blocks its thread on the suspend getMyOrders call and hands the results to the paging
 * callback. It also posts a NetworkState to afterLoadState, and for the first page to
 * initialLoadState as well. A failure stores retryAction instead of calling the callback.
 */
package app.myorders.view

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.common.ui.NetworkState
import myorders.repository.OrderDataSource
import app.client.core.myorders.model.MyOrdersResponse as MyOrderResponse
import myorders.viewmodel.GetMyOrderUseCase
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.runBlocking

class MyOrdersPageKeyedDataSource(private val getMyOrderUseCase: GetMyOrderUseCase, private val status: String) :
    PageKeyedDataSource<Int, MyOrderResponse>() {
    // Repeats the last failed load; cleared after a successful one.
    var retryAction: (() -> Any)? = null
    /**
     * Only loadInitial reads this, so the first load is always page 1.
     */
    private var page = 1
    /**
     * Updated with postValue, which works from the loading thread.
     */
    val afterLoadState = MutableLiveData<NetworkState>()
    val initialLoadState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MyOrderResponse>) {
        afterLoadState.postValue(NetworkState.RUNNING)
        runBlocking {

            // params.key is the page number, and on success the next key is key + 1. For example,
            // key 2 loads page 2 and sets up page 3.
            when (val result = (getMyOrderUseCase.repository as OrderDataSource).getMyOrders(status, params.key)) {
                is Result.Success -> {
                    retryAction = null
                    callback.onResult(result.data, params.key + 1)
                    afterLoadState.postValue(NetworkState.SUCCESS)

                }
                is Result.ErrorResult -> {
                    // The lambda captures these params and this callback, so invoking it repeats
                    // this same page.
                    retryAction = { loadAfter(params, callback) }
                    val error = NetworkState.failed(result.exception.message, result.exception.code)
                    afterLoadState.postValue(error)
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MyOrderResponse>) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MyOrderResponse>
    ) {
        afterLoadState.postValue(NetworkState.RUNNING)
        initialLoadState.postValue(NetworkState.RUNNING)

        runBlocking {
            // The requested initial size is not used: page 1 comes back as a single server page.
            when (val result = (getMyOrderUseCase.repository as OrderDataSource).getMyOrders(status, page)) {
                is Result.Success -> {
                    retryAction = null
                    afterLoadState.postValue(NetworkState.SUCCESS)
                    initialLoadState.postValue(NetworkState.SUCCESS)
                    // A null previous key means there is no earlier page, so loadBefore is never
                    // asked for one. The 2 is the key the first loadAfter receives.
                    callback.onResult(result.data, null, 2)
                }
                is Result.ErrorResult -> {
                    retryAction = { loadInitial(params, callback) }
                    val error = NetworkState.failed(result.exception.message, result.exception.code)
                    afterLoadState.postValue(error)
                    initialLoadState.postValue(error)
                }
            }
        }
    }

}
