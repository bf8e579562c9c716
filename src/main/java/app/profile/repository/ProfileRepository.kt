/*
 * Declares a suspending profile update that yields either a LoginResponse or an error through
 * Result.
 */
package app.profile.repository

import app.auth.model.LoginResponse
import base.platform.Repository
import app.profile.model.UpdateProfileRequest
import com.zenronix.zenronix.utils.Result

interface ProfileRepository : Repository {
    suspend fun updateProfile(request: UpdateProfileRequest): Result<LoginResponse>
}
