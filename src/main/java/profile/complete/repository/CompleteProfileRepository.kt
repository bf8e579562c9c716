/*
 * Contract for sending a profile-completion request and getting back the login data or an error.
 */
package profile.complete.repository

import com.zenronix.zenronix.utils.Result
import app.auth.model.LoginResponse
import base.platform.Repository
import profile.complete.model.CompleteProfileRequest

interface CompleteProfileRepository : Repository {

    suspend fun completeUserProfile(request: CompleteProfileRequest): Result<LoginResponse>

}
