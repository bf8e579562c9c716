/*
 * Sends a profile update for the stored user's id to the remote API, then saves the returned user
 * locally. If the response lacks an otp or access token, the previously stored user's value is
 * kept for that field. Error results are returned unchanged.
 */
package app.profile.repository

import app.auth.model.LoginResponse
import app.auth.location.LocationStore
import app.network.api.ApiHolder
import base.platform.BaseRepository
import app.common.ui.ApiException
import app.common.ui.Failure
import app.profile.model.UpdateProfileRequest
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result

class ProfileRepositoryImpl(
    iLocalDataSource: LocationStore,
    iRemoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(iLocalDataSource, iRemoteDataSource), ProfileRepository {

    override suspend fun updateProfile(request: UpdateProfileRequest): Result<LoginResponse> {
        // The user id is read from the stored user through localDataSource2. If no user is stored,
        // the !! throws inside the safeApiCall block.
        return when(val response = safeApiCall { remoteDataSource.getRepository().updateUser(request, localDataSource2.getLocalDataSource().getUser()!!.id) }){
            is Result.ErrorResult -> response
            is Result.Success<*> -> {
                val userProfileResponse = response.data as BaseResponse<LoginResponse>

                val user = userProfileResponse.data!!
                val existingUser = localDataSource.getLocalDataSource().getUser()
                existingUser?.let {
                    // A null field in the response is filled from the stored user, and a non-null
                    // field from the server wins. With no stored user, both fields are left as the
                    // server sent them.
                    if (user.otp === null){
                        user.otp = it.otp
                    }
                    if (user.accessToken === null){
                        user.accessToken = it.accessToken
                    }
                }
                localDataSource.getLocalDataSource().saveUser(user)

                Result.Success(user)
            }
            else -> { Result.ErrorResult(ApiException(Failure.Empty)) }
        }
    }

    /**
     * Holds the same store as localDataSource. It is set at construction, so it is ready before
     * updateProfile runs.
     */
    private val localDataSource2: LocationStore = iLocalDataSource
}
