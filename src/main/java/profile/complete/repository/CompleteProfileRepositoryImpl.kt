/*
 * Sends a profile-completion request for the stored user and, on success, saves the returned user
 * locally and logs tracking events. safeApiCall wraps the API call, and its Result picks the path.
 * An error is returned unchanged. A success is merged with the stored user, saved, tracked, and
 * returned. A stored user must exist before the call, because its id is read with !!.
 */
package profile.complete.repository

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.zenronix.zenronix.utils.Result
import app.analytics.TrackerRegistry
import app.auth.model.LoginResponse
import app.common.ui.ApiException
import app.common.ui.Failure
import app.network.api.ApiHolder
import authentication.local.AuthenticationStorage
import base.platform.BaseRepository
import profile.complete.model.CompleteProfileRequest

class CompleteProfileRepositoryImpl(
    authenticationLocalDataSource: AuthenticationStorage,
    iCompleteProfileRemoteDataSource: ApiHolder
) : BaseRepository<AuthenticationStorage, ApiHolder>(
    authenticationLocalDataSource,
    iCompleteProfileRemoteDataSource
), CompleteProfileRepository {

    override suspend fun completeUserProfile(request: CompleteProfileRequest): Result<LoginResponse> {

        val result = safeApiCall(
            apiCall = {
                remoteDataSource.completeProfileApi().updateUser(
                    id = localDataSource.getLocalDataSource().getUser()!!.id,
                    request = request
                )
            }
        )
        when (result) {
            is Result.Success -> {
                val response = result.data.data
                val loginResponse = localDataSource.getLocalDataSource().getUser()
                // keep the stored values when the response leaves them out
                if (response!!.otp == null)
                    response.otp = loginResponse!!.otp
                if (response.accessToken == null)
                    response.accessToken = loginResponse!!.accessToken
                localDataSource.getLocalDataSource().saveUser(response)
                TrackerRegistry.eventTracker.logCompleteProfile()
                TrackerRegistry.analyticsTracker.trackProfileCompleted()
                val adjustTracker = TrackerRegistry.adjustTracker!!
                val event = AdjustEvent("ADJUST_EVENT_TOKEN")
                // The Adjust event is sent only when the tracker's repository has a user;
                // otherwise no event is sent and no error is raised.
                if (adjustTracker.userRepository.getUser() != null) {
                    event.addCallbackParameter("userId", adjustTracker.userRepository.getUser()!!.id.toString())
                    event.addCallbackParameter("userName", adjustTracker.userRepository.getUser()!!.name)
                    Adjust.trackEvent(event)
                }
                // response points to result.data.data, so the returned object carries the otp and
                // token filled in above.
                return Result.Success(result.data.data)
            }
            is Result.ErrorResult -> {
                return result
            }
        }
        // Reached only for a Result that is neither Success nor ErrorResult, which is reported as
        // an empty failure.
        return Result.ErrorResult(ApiException(Failure.Empty))

    }


}
