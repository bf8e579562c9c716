/*
 * Reads the Retrofit Invocation tag of each outgoing request to find the service method that built
 * it. It rebuilds the request with the Accept and x-api-key headers and an Authorization header
 * chosen by that method's annotation. Credentials come from AuthenticationLocalDataSource and
 * login state from LoginFlagsUseCase, both resolved from Koin lazily on first use rather than at
 * construction.
 */
package com.zenronix.zenronix.base.remote

import androidx.annotation.Keep
import app.login.country.usecase.LoginFlagsUseCase
import authentication.local.AuthenticationLocalDataSource
import com.zenronix.zenronix.base.remote.annotation.ApplicationAuthentication
import com.zenronix.zenronix.base.remote.annotation.NoAuthentication
import com.zenronix.zenronix.base.remote.annotation.UserAuthentication
import java.lang.reflect.Method
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Invocation

/**
 * TokenInterceptor is called when a server request is ready to be sent.
 * It adds the common headers and, depending on the authentication annotation
 * of the called service method, the Authorization header.
 * */
@Keep
class TokenInterceptor : Interceptor {

    // Resolved lazily through Koin
    private val authenticationManager: AuthenticationLocalDataSource by lazy {
        // An anonymous KoinComponent exists here only to call inject(); the lazy wrapper resolves
        // it once, on first access.
        object : KoinComponent {
            val authenticationManager: AuthenticationLocalDataSource by inject()
        }.authenticationManager
    }

    private fun Method.containNoAuthentication() =
        this.getAnnotation(NoAuthentication::class.java) != null

    private fun Method.containApplicationAuthentication() =
        this.getAnnotation(ApplicationAuthentication::class.java) != null

    private fun Method.containUserAuthentication() =
        this.getAnnotation(UserAuthentication::class.java) != null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var finalRequest: Request? = null
        val tagInvocation = request.tag(Invocation::class.java)
        if (tagInvocation != null) {
            val requestBuilder = request.newBuilder()
            requestBuilder.addHeader("ACCEPT", "application/json")
            requestBuilder.addHeader("x-api-key", "YOUR_API_KEY")
            // Branches are tried in order, so a method with several annotations takes the first
            // match, with NoAuthentication winning.
            when {

                tagInvocation.method().containNoAuthentication() -> {
                    finalRequest = requestBuilder.build()
                }

                tagInvocation.method().containApplicationAuthentication() -> {
                    // When logged in, the user's authorization header is used, otherwise the
                    // access token header; if the chosen header is null, no Authorization is sent.
                    if (isUserLoggedInUseCase.isLoggedIn()) {
                        authenticationManager
                            .getAuthorizationHeader()
                            ?.let {
                                requestBuilder.addHeader("Authorization", it)
                            }
                    } else {
                        authenticationManager
                            .getAccessTokenHeader()
                            ?.let {
                                requestBuilder.addHeader("Authorization", it)
                            }
                    }
                    finalRequest = requestBuilder.build()
                }

                tagInvocation.method().containUserAuthentication() -> {
                    // Always uses the user's authorization header, whatever the login state;
                    // skipped when it is null.
                    authenticationManager
                        .getAuthorizationHeader()
                        ?.let { requestBuilder.addHeader("Authorization", it) }
                    finalRequest = requestBuilder.build()
                }

                else -> {
                    // Methods without any of the three annotations get only the common headers.
                    finalRequest = requestBuilder.build()
                }
            }

        }
        return chain.proceed(finalRequest!!)
    }

    // Resolved lazily through Koin
    private val isUserLoggedInUseCase: LoginFlagsUseCase by lazy {
        // Uses the same lazy Koin lookup as authenticationManager; it is declared after intercept
        // but resolved on its first call.
        object : KoinComponent {
            val isUserLoggedInUseCase: LoginFlagsUseCase by inject()
        }.isUserLoggedInUseCase
    }
}
