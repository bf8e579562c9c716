/*
 * Adds an accept-language header to every outgoing OkHttp request. The value comes from AppPrefs,
 * which is looked up in Koin the first time a request passes through this interceptor.
 */
package app.network.api

import language.local.AppPrefs
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.KoinComponent

class AcceptLanguageInterceptor : Interceptor {

    private object LanguageProviderLazy : Function0<AppPrefs> {
        class LanguageModuleScope : KoinComponent {
            private class LanguageServiceLazy(val koinComponent: KoinComponent) : Function0<AppPrefs> {
                override operator fun invoke(): AppPrefs {
                    return koinComponent.getKoin().get(AppPrefs::class, qualifier = null, parameters = null)
                }
            }

            val dependency by lazy(LazyThreadSafetyMode.NONE, LanguageServiceLazy(this))
        }

        override operator fun invoke(): AppPrefs = LanguageModuleScope().dependency
    }

    /**
     * Calling LanguageProviderLazy() runs its invoke, which resolves AppPrefs through a fresh Koin
     * scope. This lazy keeps that first result for the interceptor's whole life.
     */
    private val languageProvider by lazy { LanguageProviderLazy() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val newRequest = originalRequest.newBuilder()
            .apply {
                val currentLanguage = languageProvider.getLanguage()
                addHeader("accept-language", currentLanguage)
            }
            .build()

        return chain.proceed(newRequest)
    }
}
