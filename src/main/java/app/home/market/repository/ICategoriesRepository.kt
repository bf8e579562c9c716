/*
 * Contract for fetching market categories and ads by latitude and longitude, each returned as a
 * Result and implemented by CategoriesRepository.
 */
package app.home.market.repository

import com.zenronix.zenronix.utils.Result
import app.home.market.model.MarketCategoriesResponse
import app.service.model.AdsResponse
import base.platform.Repository

interface ICategoriesRepository:Repository{
    suspend fun getCategories(lat: Double, lng: Double):Result<List<MarketCategoriesResponse>>
    suspend fun getAds(lat: Double, lng: Double):Result<List<AdsResponse>>

}
