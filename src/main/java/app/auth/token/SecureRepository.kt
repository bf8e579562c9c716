/*
 * Contract for storing per-domain access and refresh tokens plus a Firebase token and a
 * registration model; the token getters and clearToken take no domain argument.
 */
package app.auth.token

import com.synevik.library.repository.models.local.InitModel

interface SecureRepository {

    fun setToken(domain: String, token: AuthToken)

    fun setRefreshToken(domain: String?, token: AuthToken)

    fun getToken(): AuthToken?

    fun getRefreshToken(): AuthToken?

    fun clearUser(domain: String?)

    fun clearToken()

    fun setRegistration(model: InitModel?)

    fun getRegistration(): InitModel?

    fun setFirebaseToken(token: String)

    fun getFirebaseToken(): String?
}
