/*
 * Fetches products through the remote data source's market categories API and wraps each outcome
 * in Result. Both calls run the request inside safeApiCall and unwrap the BaseResponse payload on
 * success. They pass an ErrorResult through unchanged and turn any other Result into an empty
 * failure. The list call also checks the local store to flag products already present there.
 */
package app.subcategory.products.repository

import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.utils.Result

class SubcategoryProductRepository(
    localDataSource: LocationStore,
    remoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(localDataSource, remoteDataSource),
    ProductRepository {


    override suspend fun getProductById(id: Int): Result<SubcategoryProductsResponse> =
        when (val responseMap = safeApiCall { remoteDataSource.marketCategoriesApi().getProductDetails(id) }) {
            is Result.Success -> {
                // The unchecked cast assumes the success payload is a BaseResponse. A null data
                // field throws here instead of becoming an ErrorResult.
                val data =
                    (responseMap.data as BaseResponse<SubcategoryProductsResponse>).data!!
                Result.Success(data)
            }
            is Result.ErrorResult -> responseMap
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }


    override suspend fun getSubcategoryProducts(
        subcategoryId: Int,
        subcategoryName: String?,
        maxPrice: Int?,
        minPrice: Int?,
        brandsId: String?,
        page: Int,
        search: String?
    ): Result<List<SubcategoryProductsResponse>> =
        when (val responseMap = safeApiCall {
            // The literal 10 is always sent between brandsId and page, so callers cannot vary that
            // argument.
            remoteDataSource.marketCategoriesApi().getSubcategoryProducts(
                subcategoryId,
                subcategoryName,
                maxPrice,
                minPrice,
                brandsId,
                10,
                page,
                search
            )
        }) {
            is Result.Success -> {
                // Same wrapper assumption as the single-product call; a null list (an empty
                // subcategory) yields an empty page.
                val data =
                    (responseMap.data as BaseResponse<List<SubcategoryProductsResponse>?>).data.orEmpty()
                // Each product whose id the local store's locator returns an item for is flagged
                // isAddedToCar in place. Other products keep the value they arrived with.
                data.forEach {
                    if (localDataSource.getLocator().getItem(it.id) != null== true)
                        it.isAddedToCar= true
                }
                Result.Success(data)
            }
            is Result.ErrorResult -> responseMap
            else -> Result.ErrorResult(ApiException(Failure.Empty))
        }
}
