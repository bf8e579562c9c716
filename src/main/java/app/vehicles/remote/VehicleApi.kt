/*
 * Describes the Retrofit endpoints for vehicle brands, models and a user's vehicles, each a
 * suspend call marked UserAuthentication that returns the raw Response, so callers can check the
 * HTTP status before reading the BaseResponse body. Every path starts with a slash, so Retrofit
 * resolves it against the host root instead of appending it to any path in the base URL.
 */
package app.vehicles.remote

import app.vehicles.model.AddNewCarRequest
import app.vehicles.model.Brand
import app.vehicles.model.CarListResponse
import app.vehicles.model.IsDefaultBody
import app.vehicles.model.Model
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface VehicleApi {

    /**
     * Sends active_subscription as a query value; passing 1 requests
     * /api/mideast/me/vehicles?active_subscription=1.
     */
    @GET("/api/mideast/me/vehicles")
    @UserAuthentication
    suspend fun getActiveVehicles(@Query("active_subscription") activeSubscription: Int):
            Response<BaseResponse<List<CarListResponse>>>

    @GET("/api/vehicle/brands")
    @UserAuthentication
    suspend fun getVehicleBrands(): Response<BaseResponse<List<Brand>>>

    @GET("/api/vehicle/brands/{id}/models")
    @UserAuthentication
    suspend fun getVehicleBrandModels(@Path("id") id: Int): Response<BaseResponse<List<Model>>>

    @POST("/api/mideast/vehicles")
    @UserAuthentication
    suspend fun addVehicle(@Body vehicle: AddNewCarRequest): Response<BaseResponse<Any>>

    /**
     * Paged brand list taking per_page before page, while getBrandModelsPage takes page before
     * per_page, so positional arguments must follow each signature.
     */
    @GET("/api/mideast/brands")
    @UserAuthentication
    suspend fun getBrands(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int
    ): Response<BaseResponse<List<Brand>>>

    @POST("/api/users/{id}/vehicles")
    @UserAuthentication
    suspend fun addUserVehicle(
        @Path("id") id: Int,
        @Body vehicle: AddNewCarRequest
    ): Response<BaseResponse<Any>>

    /**
     * Takes the IsDefaultBody before userId and id, unlike deleteUserVehicle; user 3 and vehicle 9
     * give PUT /api/users/3/vehicles/9.
     */
    @PUT("/api/users/{userId}/vehicles/{id}")
    @UserAuthentication
    suspend fun updateUserVehicle(
        @Body body: IsDefaultBody,
        @Path("userId") userId: Int,
        @Path("id") id: Int
    ): Response<BaseResponse<Any>>

    @DELETE("/api/users/{userId}/vehicles/{id}")
    @UserAuthentication
    suspend fun deleteUserVehicle(
        @Path("userId") userId: Int,
        @Path("id") id: Int
    ): Response<BaseResponse<Any>>

    /**
     * Fills the brand id into the path, so id 7 with page 1 requests
     * /api/mideast/brands/7/models?page=1 plus per_page.
     */
    @GET("/api/mideast/brands/{id}/models")
    @UserAuthentication
    suspend fun getBrandModelsPage(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<BaseResponse<List<Model>>>

    @GET("/api/users/{id}/vehicles")
    @UserAuthentication
    suspend fun getUserVehicles(@Path("id") id: Int):
            Response<BaseResponse<List<CarListResponse>>>

}
