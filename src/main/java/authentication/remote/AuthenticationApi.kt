/*
 * Declares the Retrofit endpoints for country lookup, login, and user profile and device calls.
 * Each one suspends and returns the raw Response around a BaseResponse envelope, so callers can
 * inspect both status and body.
 */
package authentication.remote

import app.auth.model.CountryCodeList
import app.auth.model.LoginRequest
import app.auth.model.LoginResponse
import app.profile.model.UpdateProfileRequest
import com.zenronix.zenronix.authentication.entity.RegisterDeviceRequest
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AuthenticationApi {

  @GET("/api/lookups/countries")
  suspend fun getCountries(): Response<BaseResponse<List<CountryCodeList>>>

  /**
   * Marked with UserAuthentication, like every user endpoint below; getCountries is the only call
   * without it.
   */
  @UserAuthentication
  @POST("/api/users/auth")
  suspend fun authenticate(@Body request: LoginRequest): Response<BaseResponse<LoginResponse>>

  @UserAuthentication
  @PUT("/api/users/{id}")
  suspend fun updateUser(
    @Body request: UpdateProfileRequest,
    @Path("id") id: Int,
  ): Response<BaseResponse<LoginResponse>>

  @UserAuthentication
  @POST("/api/users/{id}/devices")
  suspend fun registerDevice(
    @Path("id") id: Int,
    @Body request: RegisterDeviceRequest,
  ): Response<BaseResponse<Any>>

  @UserAuthentication
  @GET("/api/users/{id}")
  suspend fun getUser(
    @Path("id") id: Int
  ): Response<BaseResponse<LoginResponse>>

}
