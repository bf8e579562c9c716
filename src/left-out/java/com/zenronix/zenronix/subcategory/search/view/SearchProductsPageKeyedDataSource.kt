/*
 * Loads pages of search results by calling the use case with fixed filters, blocking the calling
 * thread until each result arrives. loadInitial fetches the constructor's page and reports to both
 * state LiveData fields. loadAfter fetches params.key and reports only to networkState. A failed
 * load stores a lambda that repeats the same call with the same callback, which retry runs; a
 * success clears it. Paging moves only forward, since loadBefore loads nothing.
 */
package com.zenronix.zenronix.subcategory.search.view

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import kotlinx.coroutines.runBlocking
import app.common.ui.NetworkState
import usecase.GetServiceProvidersUseCase

@Keep
class SearchProductsPageKeyedDataSource(
    private val getServiceProvidersUseCase: GetServiceProvidersUseCase,
    private val page: Int,
    private val keyword: String?,
    private val year: String?,
    private val brandId: Int?,
    private val modelId: Int?,
    private val categoryId: Int?
) : PageKeyedDataSource<Int, SubcategoryProductsResponse>() {
    /**
     * networkState tracks every load, while initialNetworkState tracks only the first one.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialNetworkState = MutableLiveData<NetworkState>()
    /**
     * The field is null before any failure and after any success, and in that case retry() does
     * nothing.
     */
    private var retry: (() -> Any)? = null

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SubcategoryProductsResponse>
    ) {
        networkState.postValue(NetworkState.RUNNING)
        // runBlocking keeps the thread waiting, so the callback runs before this method returns.
        runBlocking<Unit> {
            when (val result = getServiceProvidersUseCase.getServiceProviders(
                params.key,
                keyword,
                year,
                brandId,
                modelId,
                categoryId
            )) {
                is com.zenronix.zenronix.utils.Result.Success -> {
                    retry = null
                    // The next key is one more than this one: key 3 loads page 3 and sets up key
                    // 4.
                    callback.onResult(result.data, params.key + 1)
                    networkState.postValue(NetworkState.SUCCESS)
                }
                is com.zenronix.zenronix.utils.Result.ErrorResult -> {
                    // On error the callback is not called, so paging stays at this page until
                    // retry repeats this exact request.
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.failed(result.error.message, result.error.code))
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SubcategoryProductsResponse>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, SubcategoryProductsResponse>
    ) {
        networkState.postValue(NetworkState.RUNNING)
        initialNetworkState.postValue(NetworkState.RUNNING)
        runBlocking<Unit> {
            when (val result = getServiceProvidersUseCase.getServiceProviders(
                page,
                keyword,
                year,
                brandId,
                modelId,
                categoryId
            )) {
                is com.zenronix.zenronix.utils.Result.Success -> {
                    retry = null
                    networkState.postValue(NetworkState.SUCCESS)
                    initialNetworkState.postValue(NetworkState.SUCCESS)
                    // The first loadAfter receives key 2, whatever value page held.
                    callback.onResult(result.data, 2)
                }
                is com.zenronix.zenronix.utils.Result.ErrorResult -> {
                    retry = {
                        loadInitial(params, callback)
                    }
                    val errorState = NetworkState.failed(result.error.message, result.error.code)
                    networkState.postValue(errorState)
                    initialNetworkState.postValue(errorState)
                }
            }
        }
    }

    /**
     * The stored load runs on the caller's thread and blocks it until the request finishes.
     */
    fun retry() {
        retry?.invoke()
    }
}
