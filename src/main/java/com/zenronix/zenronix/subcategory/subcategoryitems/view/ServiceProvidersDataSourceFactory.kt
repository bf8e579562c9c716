/*
 * Builds the paging data sources for a filtered product list. Each create() makes a new
 * SubCategoryProductsPageKeyedDataSource from the factory's current filter fields and posts it to
 * sourceLiveData. invalidate() reaches that source through sourceLiveData, and the paging library
 * then calls create() again. updateFilters only rewrites the fields, so new filters apply only
 * once a fresh source is created.
 */
package com.zenronix.zenronix.subcategory.subcategoryitems.view

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.subcategory.cache.SubcategoryItemsSource
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse

@Keep
class ServiceProvidersDataSourceFactory(
    private val getServiceProvidersUseCase: SubcategoryItemsSource,
    var subcategoryId: Int,
    var name: String?,
    var brandId: Int?,
    var modelId: Int?,
    var year: String?,
    var page: Int = 1,
    var keyword: String?
) : DataSource.Factory<Int, SubcategoryProductsResponse>() {

    /**
     * Holds the source made by the latest create(). postValue sets it asynchronously, so the value
     * updates only after the main thread handles the post.
     */
    val sourceLiveData = MutableLiveData<SubCategoryProductsPageKeyedDataSource>()

    override fun create(): DataSource<Int, SubcategoryProductsResponse> {
        val source = SubCategoryProductsPageKeyedDataSource(getServiceProvidersUseCase, subcategoryId, name, brandId, modelId, year,page, keyword)
        // Posting here lets invalidate() and observers of sourceLiveData reach the source the
        // paging library is currently using.
        sourceLiveData.postValue(source)
        return source
    }

    fun invalidate() {
        // Does nothing while no source has been delivered yet, because value is still null then.
        sourceLiveData.value?.invalidate()
    }

    /**
     * Only stores the new values. The existing source keeps its own copies until invalidate()
     * leads to a new create().
     */
    fun updateFilters(
        subcategoryId: Int,
        name: String? = null,
        brandId: Int? = null,
        modelId: Int? = null,
        year: String? = null,
        page: Int = 1,
        keyword: String?
    ) {
        this.subcategoryId = subcategoryId
        this.name = name
        this.brandId = brandId
        this.modelId = modelId
        this.year = year
        this.page = page
        this.keyword = keyword
    }
}
