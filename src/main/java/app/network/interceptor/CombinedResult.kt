/*
 * Attaches a stored access token to every outgoing request, getting one first when needed. Inside
 * a lock, intercept reads the token and logs in if there is none. If the token has outlived its
 * window, it refreshes with the stored refresh token, falling back to login when that token is
 * missing or the refresh fails. saveAuth writes the new tokens and customer id for the current
 * domain.
 */
package app.network.interceptor

import app.auth.token.AuthToken
import app.auth.token.SecureRepository
import app.bottommenu.util.ViewUtils
import app.data.repository.local.domain.DomainRepository
import app.data.repository.local.user.ClientRepository
import app.network.api2.ApiArticle
import com.synevik.library.repository.models.remote.auth.NAuthResponse
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicBoolean

class CombinedResult(
    private val api: ApiArticle,
    private val domainRepository: DomainRepository,
    private val customerRepository: ClientRepository,
    private val secureRepository: SecureRepository
) : Interceptor {

    /**
     * Login and refresh both sleep in one-second steps while this is true; login clears it after
     * any completed call, and refresh only after a non-null body.
     */
    private val refreshing = AtomicBoolean(false)

    /**
     * Both tokens get the same expiresIn. With no auth data nothing is stored and null is
     * returned, though a customer id in the response is still saved; a missing domain throws.
     */
    private fun saveAuth(response: NAuthResponse?): AuthToken? {
        val authData = response?.data
        val customerId = response?.customerId

        val domain = domainRepository.get() ?: throw RuntimeException("Domain not found")

        val authToken = if (authData != null) AuthToken(
            domain,
            authData.accessToken,
            authData.expiresIn
        ) else null

        val refreshToken = if (authData != null) AuthToken(
            domain,
            authData.refreshToken,
            authData.expiresIn
        ) else null

        if (authToken != null) secureRepository.setToken(domain, authToken)
        if (refreshToken != null) secureRepository.setRefreshToken(domain, refreshToken)

        customerId?.toInt()?.let { customerRepository.userId = it }

        return authToken
    }

    private fun login(): NAuthResponse? {
        while (refreshing.get()) Thread.sleep(1000)
        val domain = domainRepository.get() ?: throw RuntimeException("Domain not found")
        val externalId = customerRepository.userModelId
        val (deviceId, anonymous) = customerRepository.deviceInfo

        // For example, an external id with a non-anonymous device sends a null user id, so only
        // the external id identifies the customer; otherwise the stored user id is sent.
        val userId: Int? = if (externalId != null && !anonymous)
            null else customerRepository.userId

        val id = secureRepository.getRegistration()?.id ?: 0
        val secret = secureRepository.getRegistration()?.secret ?: ""

        val authHeader = "Bearer product=\"$id\" secret=\"$secret\""
        val headers = ViewUtils.toMap("Authorization" to authHeader)

        // Any exception is printed and yields null, which saveAuth turns into a null token.
        return try {
            val response =
                api.login(domain, externalId, userId, deviceId, headers).execute()
            val data = response.body()

            refreshing.set(false)

            data
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Holding the lock makes concurrent requests wait, so only one logs in or refreshes and
        // the rest read the token it saved.
        val authToken = synchronized(this) {
        var authToken = secureRepository.getToken()

        if (authToken == null) {
            val response = login()
            authToken = saveAuth(response)
        } else if ((System.currentTimeMillis() - authToken.timestamp) / 1000 > authToken.attempts) {
            val refresh = secureRepository.getRefreshToken()
            if (refresh == null) {
                val response = login()
                authToken = saveAuth(response)
            } else {
                while (refreshing.get()) Thread.sleep(1000)
                val response: NAuthResponse? = try {
                    val response =
                        api.refreshToken(
                            refresh.token,
                            ViewUtils.toMap("Authorization" to authToken.toString())
                        )
                            .execute()
                    // A null body throws, so the catch falls back to a fresh login.
                    response.body()?.let { body ->
                        refreshing.set(false)
                        body
                    } ?: throw IllegalStateException()
                } catch (_: Exception) {
                    login()
                }
                authToken = saveAuth(response)
            }
        }
        authToken
        }

        val authHeader = authToken?.toString() ?: ""

        val original = chain.request()
        val requestBuilder = original.newBuilder()
            .addHeader("Authorization", authHeader)
            .method(original.method, original.body)

        return chain.proceed(requestBuilder.build())
    }

}
