/*
 * Declares the Retrofit endpoints used by the home market screens. Each is a suspend function that
 * returns the raw Retrofit Response around a BaseResponse envelope holding the payload. Most calls
 * are keyed by latitude and longitude sent as query parameters, while the product calls take ids
 * in the URL path. The announcement, settings, sections and delivery-date calls carry the
 * UserAuthentication annotation, and the marketplace and ads calls do not.
 */
package app.home.market.remote

import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import app.delivery.model.EstimatedDeliveryDateResponse
import app.delivery.model.HomeSections
import app.announcement.model.AnnouncementResponse as Announcement
import app.announcement.model.EstimateCost
import app.announcement.model.EstimateStatus
import app.home.market.model.MarketCategoriesResponse
import app.service.model.AdsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketService {

    @GET("/api/app-sections")
    @UserAuthentication
    suspend fun getAppSections(): Response<BaseResponse<List<HomeSections>>>

    @GET("/api/announcement")
    @UserAuthentication
    suspend fun getAnnouncement(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<BaseResponse<Announcement>>

    @GET("/api/settings/estimation_enabled")
    @UserAuthentication
    suspend fun getEstimationEnabled(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): Response<BaseResponse<EstimateStatus>>

    @GET("/api/settings/estimation_costs")
    @UserAuthentication
    suspend fun getEstimationCosts(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): Response<BaseResponse<EstimateCost>>

    /**
     * Unlike the other location calls, this endpoint names its query parameters latitude and
     * longitude instead of lat and lng.
     */
    @GET("/api/city-settings/lat-lng")
    @UserAuthentication
    suspend fun getEstimatedDeliveryDate(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<BaseResponse<EstimatedDeliveryDateResponse>>

    @GET("/api/marketplace/product/{product_id}/show")
    suspend fun getProductDetails(@Path("product_id")productId: Int): Response<BaseResponse<SubcategoryProductsResponse>>

    @GET("/api/marketplace/subcategory/{subcategoryId}/products")
    suspend fun getSubcategoryProducts(
        @Path("subcategoryId") subcategoryId: Int,
        @Query("name") productName: String?,
        @Query("brand_id") brandId: Int?,
        @Query("model_id") modelId: Int?,
        @Query("year") year: String?,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("keyword") searchKeyword: String?,
    ): Response<BaseResponse<List<SubcategoryProductsResponse>>>

    /**
     * CategoriesRepository.getCategories calls this and unwraps the envelope's data list.
     */
    @GET("/api/marketplace/category")
    suspend fun getMarketCategories(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<BaseResponse<List<MarketCategoriesResponse>>>

    @GET("/api/ads")
    suspend fun getAds(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<BaseResponse<List<AdsResponse>>>

}
