/*
 * Serves paging data sources for a filtered product search and keeps the current filters in
 * mutable fields, so that each source it builds takes the values held at that moment. Each new
 * source is also published through sourceLiveData, where observers can reach its network state and
 * retry. invalidate acts on the most recently published source. Filters changed through
 * updateFilters reach the data only after an invalidation makes paging call create again.
 */
package com.zenronix.zenronix.subcategory.search.view

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import usecase.GetServiceProvidersUseCase

@Keep
class SearchProductsDataSourceFactory(
    private val getServiceProvidersUseCase: GetServiceProvidersUseCase,
    private var page: Int,
    private var keyword: String?,
    private var year: String?,
    private var brandId: Int?,
    private var modelId: Int?,
    private var categoryId: Int?
) : DataSource.Factory<Int, SubcategoryProductsResponse>() {

    val sourceLiveData: MutableLiveData<SearchProductsPageKeyedDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, SubcategoryProductsResponse> {
        val source = SearchProductsPageKeyedDataSource(
            getServiceProvidersUseCase,
            page,
            keyword,
            year,
            brandId,
            modelId,
            categoryId
        )
        // postValue applies the value later on the main thread. Until then, sourceLiveData.value
        // still holds the previous source, or null.
        sourceLiveData.postValue(source)
        return source
    }

    fun invalidate() {
        // With no source published yet, the safe call does nothing.
        sourceLiveData.value?.invalidate()
    }

    fun updateFilters(
        page: Int,
        keyword: String?,
        year: String?,
        brandId: Int?,
        modelId: Int?,
        categoryId: Int?
    ) {
        // These assignments only store the new filters. The live source keeps its own copies until
        // a later create.
        this.page = page
        this.keyword = keyword
        this.year = year
        this.brandId = brandId
        this.modelId = modelId
        this.categoryId = categoryId
    }
}
