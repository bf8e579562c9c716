/*
 * Rewrites each request to the stored domain and adds fixed SDK headers before passing it on. A
 * missing domain or an unparsable rewritten URL fails the call with an IOException, which OkHttp
 * reports as a network failure.
 */
package app.network.interceptor

import app.data.repository.local.domain.DomainRepository
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DomainInterceptor(
    private val domainRepository: DomainRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val domain = domainRepository.get() ?: throw IOException("wrong domain")

        // "_dps_" in the request URL stands for the current domain
        val urlStr = original.url.toString().replace("_dps_", domain, false)

        val url = urlStr.toHttpUrlOrNull() ?: throw IOException("wrong domain")

        val headers = original.headers.newBuilder()
            .add("SDK-Version", "3.0.7-rc.01")
            .add("User-Agent", "SDK android")
            .add("Connection", "close")
            .build()

        val requestBuilder = original.newBuilder()
            .headers(headers)
            .url(url)
            .build()

        return chain.proceed(requestBuilder)
    }

}
