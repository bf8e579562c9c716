/*
 * Authorizes requests with the registration's product id and secret instead of a user token, read
 * from SecureRepository on each call. header() replaces any Authorization header already on the
 * request.
 */
package app.network.interceptor

import app.auth.token.SecureRepository
import okhttp3.Interceptor
import okhttp3.Response

class SecretInterceptor(
    private val secureRepository: SecureRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val id = secureRepository.getRegistration()?.id ?: 0
        val secret = secureRepository.getRegistration()?.secret ?: ""

        val authHeader = "Bearer product=\"$id\" secret=\"$secret\""
        val request = original.newBuilder()
            .header("Authorization", authHeader)
            .method(original.method, original.body)
            .build()

        return chain.proceed(request)
    }

}
