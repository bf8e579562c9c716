/*
 * Defines the authentication repository: network operations suspend and return Result wrappers,
 * while the plain Boolean and getter methods answer synchronously from stored session data.
 */
package authentication.repository

import app.auth.model.CountryCodeList
import app.auth.model.LoginRequest
import app.auth.model.LoginResponse
import base.platform.Repository
import com.zenronix.zenronix.authentication.entity.RegisterDeviceRequest
import com.zenronix.zenronix.utils.Result

interface AuthenticationRepository : Repository {

  suspend fun getCountryCodes(): Result<List<CountryCodeList>>
  suspend fun mobileNumberLogin(request: LoginRequest): Result<LoginResponse>

  /**
   * Fetches the stored user's profile again and saves it, keeping the local OTP and token when the
   * server omits them.
   */
  suspend fun getUpdatedUser(): Result<LoginResponse>
  fun hasLinkedAccount(): Boolean
  fun getUserObject(): LoginResponse?
  suspend fun registerDevice(request: RegisterDeviceRequest): Result<Any>

  fun hasAccessToken(): Boolean
  fun isLoggedIn(): Boolean
  fun isSessionActive(): Boolean
  fun hasProfileName(): Boolean
  fun isLanguageSelected(): Boolean
  fun logout()

}
