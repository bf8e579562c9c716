/*
 * Loads pages of subcategory products for one fixed set of filters by calling fetchItems inside
 * runBlocking and handing the results to the paging callbacks. Page numbers serve as keys, and
 * each page reports the next page as its following key. Every load posts RUNNING and then SUCCESS
 * or a failure to networkState; initialNetworkState tracks only the first load. A failed load
 * saves a lambda that repeats it, and retry() runs that lambda.
 */
package com.zenronix.zenronix.subcategory.subcategoryitems.view

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.common.ui.NetworkState
import app.subcategory.cache.SubcategoryItemsSource
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.runBlocking

@Keep
class SubCategoryProductsPageKeyedDataSource(
    private val getServiceProvidersUseCase: SubcategoryItemsSource,
    private var subcategoryId: Int,
    private var name: String?,
    private var brandId: Int?,
    private var modelId: Int?,
    private var year: String?,
    private var page: Int = 1,
    private var keyword: String?
) : PageKeyedDataSource<Int, SubcategoryProductsResponse>() {

    // Repeats the last failed load; cleared after a successful one.
    private var retry: (() -> Any)? = null
    /**
     * Updated by both loadInitial and loadAfter, while initialNetworkState changes only in
     * loadInitial.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialNetworkState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SubcategoryProductsResponse>) {
        networkState.postValue(NetworkState.RUNNING)

        // Blocks the calling thread until fetchItems returns, so the callback or error state is
        // set before loadAfter returns.
        runBlocking<Unit> {
            when (val response = getServiceProvidersUseCase.fetchItems(subcategoryId, name, brandId, modelId, year, params.key, keyword)) {
                is Result.Success -> {
                    retry = null
                    // Each page points to the next one. For example, key 2 fetches page 2 and
                    // reports 3 as the next key.
                    callback.onResult(response.data, params.key + 1)
                    networkState.postValue(NetworkState.SUCCESS)

                }
                is Result.ErrorResult -> {
                    // Captures the same params and callback, so retry() asks for the same page
                    // again.
                    retry = { loadAfter(params, callback) }
                    val exception = response.exception
                    networkState.postValue(NetworkState.failed(exception.message, exception.code))
                }
            }
        }
    }

    /**
     * Left empty, so the list never loads earlier pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SubcategoryProductsResponse>) {
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SubcategoryProductsResponse>) {

        networkState.postValue(NetworkState.RUNNING)
        initialNetworkState.postValue(NetworkState.RUNNING)

        runBlocking<Unit> {
            when (val response = getServiceProvidersUseCase.fetchItems(subcategoryId, name, brandId, modelId, year, page, keyword)) {
                is Result.Success -> {
                    retry = null
                    networkState.postValue(NetworkState.SUCCESS)
                    initialNetworkState.postValue(NetworkState.SUCCESS)
                    // Passing null as the previous key means there is no earlier page. The next
                    // key is 2 whatever page was fetched, so with page 1 the first loadAfter asks
                    // for page 2.
                    callback.onResult(response.data, null, 2)
                }
                is Result.ErrorResult -> {
                    // Re-runs the whole initial load, which posts RUNNING to both state LiveData
                    // again.
                    retry = { loadInitial(params, callback) }
                    val exception = response.exception
                    val error = NetworkState.failed(exception.message, exception.code)
                    networkState.postValue(error)
                    initialNetworkState.postValue(error)
                }
            }

        }

    }

    fun retry(){
        // Does nothing when no failure is pending, because a success sets retry to null.
        retry?.invoke()
    }
}
