/*
 * Forwards one page request for a subcategory's products to the product repository and returns its
 * Result unchanged.
 */
package app.subcategory.cache

import app.subcategory.products.repository.ProductRepository
import base.platform.RepositoryHolder
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.utils.Result

class SubcategoryItemsSource(
    repository: ProductRepository,
) : RepositoryHolder<ProductRepository>(repository) {
    /**
     * Each argument is passed through in the same order; null filters and null search text reach
     * the repository as given.
     */
    suspend fun fetchItems(
        subcategoryId: Int,
        sort: String?,
        brandId: Int?,
        modelId: Int?,
        year: String?,
        page: Int,
        searchQuery: String?,
    ): Result<List<SubcategoryProductsResponse>> =
        repository.getSubcategoryProducts(
            subcategoryId,
            sort,
            brandId,
            modelId,
            year,
            page,
            searchQuery,
        )
}
