/*
 * Assembles an OkHttpClient with a response cache and an ordered chain of application
 * interceptors, with the domain interceptor always first.
 */
package app.di

import app.data.repository.local.domain.DomainRepository
import app.network.interceptor.CombinedResult
import app.network.interceptor.DomainInterceptor
import app.network.interceptor.SecretInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Builds the chat services' HTTP clients: every one puts the organization into the host, and the
 * customer's token or the application's secret is added when given.
 */
internal object HttpClientBuilder {

    fun create(
        cache: Cache,
        repository: DomainRepository,
        combinedResult: CombinedResult? = null,
        secretInterceptor: SecretInterceptor? = null
    ): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(DomainInterceptor(repository))
        .apply {
            // Interceptors run in the order added: DomainInterceptor, then combinedResult, then
            // secretInterceptor; a null argument is simply left out of the chain.
            combinedResult?.let { addInterceptor(it) }
            secretInterceptor?.let { addInterceptor(it) }
        }
        .build()
}
