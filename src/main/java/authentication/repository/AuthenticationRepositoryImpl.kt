/*
 * Implements authentication by combining remote calls made through safeApiCall with the locally
 * stored user. Each network method maps a successful Response to its payload, passes an
 * ErrorResult through unchanged, and turns any other Result into a Failure.Empty error. Login and
 * profile refresh merge the server's user with the stored one before saving it, so later calls
 * read the updated user from storage. Calls that need a user id read it from storage, so a user
 * must already be saved.
 */
package authentication.repository

import app.auth.model.CountryCodeList
import app.auth.model.LoginRequest
import app.auth.model.LoginResponse
import app.common.ui.ApiException
import app.common.ui.Failure
import app.login.country.contract.CountryCodeRepositoryProvider
import authentication.local.AuthenticationStorage
import base.platform.BaseRepository
import com.zenronix.zenronix.authentication.entity.RegisterDeviceRequest
import com.zenronix.zenronix.base.model.BaseResponse
import com.zenronix.zenronix.utils.Result

class AuthenticationRepositoryImpl(
  authenticationLocalDataSource: AuthenticationStorage,
  iAuthenticationRemoteDataSource: CountryCodeRepositoryProvider
) : BaseRepository<AuthenticationStorage, CountryCodeRepositoryProvider>(
  localDataSource = authenticationLocalDataSource,
  remoteDataSource = iAuthenticationRemoteDataSource
), AuthenticationRepository {
  override suspend fun getCountryCodes(): Result<List<CountryCodeList>> {
    // On Success the payload is cast to BaseResponse and its data is forced non-null, so an
    // envelope with null data throws instead of producing an ErrorResult.
    return when (val result = safeApiCall {
      remoteDataSource.getRepository().getCountries()
    }) {
      is Result.Success -> Result.Success((result.data as BaseResponse<List<CountryCodeList>>).data!!)
      is Result.ErrorResult -> result
      else -> Result.ErrorResult(ApiException(Failure.Empty))
    }

  }

  override suspend fun mobileNumberLogin(request: LoginRequest): Result<LoginResponse> {
    return when (val result = safeApiCall { remoteDataSource.getRepository().authenticate(request) }) {
      is Result.Success -> {

        // Do not throw away existing tokens if server doesn't send replacements
        val responseBody = result.data as BaseResponse<LoginResponse>
        val loginResponse = responseBody.data
        val existingUser: LoginResponse? = localDataSource.getLocalDataSource().getUser()

        // Preserve existing OTP if the response has none, and token if it is null or empty
        if (existingUser != null) {
          if (loginResponse!!.otp == null) {
            loginResponse.otp = existingUser.otp
          }

          // Example: stored token "abc" and response token "" give a saved and returned token
          // "abc"; any non-empty response token wins.
          if (loginResponse.accessToken.isNullOrEmpty()) {
            loginResponse.accessToken = existingUser.accessToken
          }
        }

        // Saving before returning lets hasAccessToken and getAuthorizationHeader see the merged
        // user straight away.
        localDataSource.getLocalDataSource().saveUser(loginResponse!!)

        // Return success with the (possibly preserved) LoginResponse
        Result.Success(responseBody.data)
      }
      // If the result is an ErrorResult or any other type
      is Result.ErrorResult -> result
      else -> Result.ErrorResult(ApiException(Failure.Empty))
    }
  }

  override suspend fun getUpdatedUser(): Result<LoginResponse> {
    // Reads the id of the stored user, so a user must be saved before this is called.
    return when (val result = safeApiCall { remoteDataSource.getRepository().getUser(localDataSource.getLocalDataSource().getUser()!!.id) }) {
      is Result.Success -> {
        // Do not throw away existing tokens if server doesn't send replacements
        val responseBody = result.data as BaseResponse<LoginResponse>
        val loginResponse = responseBody.data
        val existingUser: LoginResponse? = localDataSource.getLocalDataSource().getUser()

        // Preserve existing OTP and token if the response fields are null
        if (existingUser != null) {
          if (loginResponse!!.otp == null) {
            loginResponse.otp = existingUser.otp
          }

          // Unlike login, only a null token is replaced here, so an empty token from the server
          // overwrites the stored one.
          if (loginResponse.accessToken == null) {
            loginResponse.accessToken = existingUser.accessToken
          }
        }

        localDataSource.getLocalDataSource().saveUser(loginResponse!!)
        Result.Success(responseBody.data)
      }

      is Result.ErrorResult -> result
      else -> Result.ErrorResult(ApiException(Failure.Empty))
    }
  }

  override fun hasLinkedAccount(): Boolean {
    // True only when a stored user exists and its defaultVehicle is set.
    return localDataSource.getLocalDataSource().getUser()?.defaultVehicle != null
  }

  override fun getUserObject(): LoginResponse? {
    return localDataSource.getLocalDataSource().getUser()
  }

  override suspend fun registerDevice(request: RegisterDeviceRequest): Result<Any> {
    return when (val result = safeApiCall {
      // Sends the stored user's id; result.data is passed on as is, without the BaseResponse
      // unwrapping used above.
      remoteDataSource.getRepository().registerDevice(localDataSource.getLocalDataSource().getUser()!!.id, request)
    }) {
      is Result.Success -> Result.Success(result.data)
      is Result.ErrorResult -> result
      else -> Result.ErrorResult(ApiException(Failure.Empty))
    }
  }

  override fun hasAccessToken(): Boolean {
    // False when there is no stored user, or when its token is null or empty.
    return localDataSource.getLocalDataSource().getUser()?.accessToken?.isNotEmpty() == true
  }

  override fun isLoggedIn(): Boolean {
    return localDataSource.getLocalDataSource().isLoggedIn
  }

  override fun isSessionActive(): Boolean {
    return localDataSource.getLocalDataSource().isSessionActive
  }

  override fun hasProfileName(): Boolean {
    // Checks only that username is non-null, so an empty name still counts.
    return localDataSource.getLocalDataSource().getUser()?.username != null
  }

  override fun isLanguageSelected(): Boolean {
    // Returns whatever isDefaultLanguage reports from the preference store.
    return localDataSource.preferenceStore.isDefaultLanguage()
  }

  override fun logout() {
    // Resets the preference store shared through AuthenticationStorage; no server call is made.
    localDataSource.preferenceStore.reset()
  }

}
