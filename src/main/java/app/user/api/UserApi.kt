/*
 * Retrofit API with one call, a suspend PUT that updates a user from a profile request.
 */
package app.user.api

import app.auth.model.LoginResponse
import profile.complete.model.CompleteProfileRequest
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserApi {
    /**
     * Returning Response lets callers read non-2xx status codes instead of catching an exception.
     */
    @UserAuthentication
    @PUT("/api/users/{id}")
    suspend fun updateUser(
        @Path("id") id: Int,
        @Body request: CompleteProfileRequest
    ): Response<BaseResponse<LoginResponse>>
}
