/*
 * Declares suspend calls that fetch one product by id or a filtered, paged list of subcategory
 * products, each returning its outcome as a Result.
 */
package app.subcategory.products.repository

import base.platform.Repository
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.utils.Result

interface ProductRepository : Repository {
    suspend fun getProductById(id: Int): Result<SubcategoryProductsResponse>

    suspend fun getSubcategoryProducts(
        subcategoryId: Int,
        subcategoryName: String?,
        maxPrice: Int?,
        minPrice: Int?,
        brandsId: String?,
        page: Int,
        search: String?
    ): Result<List<SubcategoryProductsResponse>>
}
