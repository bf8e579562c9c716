/*
 * Declares the local session contract: login flags, the stored user and builders for Bearer
 * headers.
 */
package authentication.local

import app.auth.model.LoginResponse

interface AuthenticationLocalDataSource {

  val isLoggedIn: Boolean
  val isSessionActive: Boolean
  fun getUser(): LoginResponse?
  fun getAuthorizationHeader(): String?
  fun saveUser(user: LoginResponse?)
  fun getAccessTokenHeader(): String?

}
