/*
 * Fetches market categories and ads for a location through the service returned by
 * remoteDataSource.marketCategoriesApi(). Each call is wrapped in safeApiCall, and the
 * BaseResponse envelope is unwrapped into a Result. The LocationStore is only handed to the base
 * class here.
 */
package app.home.market.repository

import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result
import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.home.market.model.MarketCategoriesResponse
import app.network.api.ApiHolder
import app.service.model.AdsResponse
import base.platform.BaseRepository

class CategoriesRepository (localDataSource: LocationStore,remoteDataSource:ApiHolder)
    : BaseRepository<LocationStore, ApiHolder>(localDataSource,remoteDataSource), ICategoriesRepository {

    override suspend fun getCategories(lat: Double, lng: Double): Result<List<MarketCategoriesResponse>> =
        when(val res = safeApiCall {
            remoteDataSource.marketCategoriesApi().getMarketCategories(lat,lng)
        }){
            is Result.Success -> Result.Success(res.data.data!!)
            is Result.ErrorResult -> res
        else -> Result.ErrorResult(ApiException(Failure.Empty))
    }

    override suspend fun getAds(lat: Double, lng: Double): Result<List<AdsResponse>> =
        when(val res = safeApiCall {
            remoteDataSource.marketCategoriesApi().getAds(lat,lng)
        }){
            is Result.Success -> Result.Success(res.data.data!!)
            is Result.ErrorResult -> res
            else -> Result.ErrorResult(ApiException(Failure.Empty))
    }


}
