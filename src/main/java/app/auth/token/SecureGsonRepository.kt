/*
 * Persists auth tokens, a Firebase token and registration data in SharedPreferences, with tokens
 * and the registration model stored as Gson JSON. Access and refresh tokens are kept per domain
 * under a key prefix plus the domain, and each store also records that domain as the last user.
 * Reads take no domain: they look up the last user and read that user's key, so getToken returns
 * the token for whichever domain was stored most recently. Clearing works on the same last-user
 * namespace.
 */
package app.auth.token

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.repository.models.local.InitModel

internal class SecureGsonRepository(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : SecureRepository {

    override fun setToken(domain: String, token: AuthToken) {
        storeToken(domain, KEY_TOKEN, token)
    }

    /**
     * A null domain skips the write entirely, leaving any stored refresh token and the last-user
     * marker unchanged.
     */
    override fun setRefreshToken(domain: String?, token: AuthToken) {
        domain?.let { storeToken(it, KEY_REFRESH_TOKEN, token) }
    }

    override fun getToken() = readToken(KEY_TOKEN)

    override fun getRefreshToken() = readToken(KEY_REFRESH_TOKEN)

    override fun setFirebaseToken(token: String) {
        prefs.edit()
                .putString(KEY_TOKEN_FIREBASE, token)
                .apply()
    }

    override fun getFirebaseToken(): String? {
        return prefs.getString(KEY_TOKEN_FIREBASE, null)
    }

    override fun setRegistration(model: InitModel?) {
        prefs.edit()
                .putString(KEY_REGISTRATION_DATA, gson.toJson(model))
                .apply()
    }

    /**
     * Returns null when nothing was saved; the return inside let exits the function with the
     * parsed model.
     */
    override fun getRegistration(): InitModel? = prefs.getString(KEY_REGISTRATION_DATA, null)
            ?.let { json ->
                return gson.fromJson(json, InitModel::class.java)
            }

    /**
     * Fills a blank domain on the passed token object itself, so the caller's instance changes
     * too. Example: setToken("demo", t) writes t's JSON under "key_token_demo" and sets last_user
     * to "demo".
     */
    private fun storeToken(domain: String, key: String, token: AuthToken) {
        token.apply {
            if (token.domain.isNullOrBlank())
                token.domain = domain
        }
        prefs.edit().apply {
            putString(key + domain, gson.toJson(token))
            putString(KEY_LAST_USER, domain)
            apply()
        }

    }

    /**
     * Returns null if no last user is recorded or if no JSON exists under the prefix plus that
     * user.
     */
    private fun readToken(key: String): AuthToken? = getLastUser()?.let { lastUser ->
        prefs.getString(key + lastUser, null)?.let { json ->
            return gson.fromJson(json, AuthToken::class.java)
        }
    }

    private fun getLastUser() = prefs.getString(KEY_LAST_USER, null)

    /**
     * Uses the given domain, else the last user, to build the two token keys; the email and
     * last-user entries are removed in either case, and runCatching discards any exception from
     * the edit.
     */
    override fun clearUser(domain: String?) {
        val namespace = domain ?: getLastUser()
        runCatching {
            prefs.edit()
                    .remove(KEY_LAST_USER)
                    .remove(KEY_USER_EMAIL)
                    .remove(KEY_TOKEN + namespace)
                    .remove(KEY_REFRESH_TOKEN + namespace)
                    .apply()
        }

    }

    /**
     * Removes only the last user's access token; the refresh token and the last-user marker stay.
     */
    override fun clearToken() {
        getLastUser()?.let { user ->
            prefs.edit().remove(KEY_TOKEN + user).apply()
        }

    }

    private companion object {
        const val KEY_REGISTRATION_DATA = "registration_data"
        const val KEY_TOKEN_FIREBASE = "firebase_key_token"
        const val KEY_TOKEN = "key_token_"
        const val KEY_LAST_USER = "last_user"
        const val KEY_USER_EMAIL = "user_email"
        const val KEY_REFRESH_TOKEN = "key_refresh_token_"
    }

}
