/*
 * Reads and writes the signed-in user and session state through AppPrefs, and builds Bearer
 * headers from stored tokens.
 */
package authentication.local

import app.auth.model.LoginResponse
import language.local.AppPrefs

class AuthenticationLocalDataSourceImpl(
  private val sharedPreferences: AppPrefs
) : AuthenticationLocalDataSource {
  override val isLoggedIn: Boolean
    get() = sharedPreferences.hasSession()

  /**
   * Reads the same hasSession flag as isLoggedIn, so the two always agree.
   */
  override val isSessionActive: Boolean
    get() = sharedPreferences.hasSession()

  override fun getUser(): LoginResponse? {
    return sharedPreferences.getValue("katra_user_data", LoginResponse::class)
  }

  override fun getAuthorizationHeader(): String? {
    return getUser()?.accessToken?.let {
      "Bearer $it"
    }
  }

  override fun saveUser(user: LoginResponse?) {
    sharedPreferences.putValue("katra_user_data", user)
  }

  override fun getAccessTokenHeader(): String? {
    // Uses a separately stored token, not the user's accessToken, and returns null when that key
    // is unset.
    return sharedPreferences.getString("application-access-token")?.let {
      "Bearer $it"
    }
  }
}
