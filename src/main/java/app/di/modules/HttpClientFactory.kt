/*
 * Builds the OkHttpClient from Koin bindings. A debug flag picks the logging level, and a named
 * list adds extra interceptors after the built-in ones. Interceptors run in the order they are
 * added, so logging sees each request first and each response last.
 */
package app.di.modules

import android.content.Context
import app.network.api.AcceptLanguageInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

internal object HttpClientFactory : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        // BODY logs the headers and full body of every call; when the flag is false, NONE logs
        // nothing.
        val logLevel = if (scope.get<Boolean>(named("is-debug"))) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        val okhttpInterceptors: List<Interceptor> = scope.get(named("interceptors"))
        val context: Context = scope.get()
        return HttpLoggingInterceptor()
            .apply {
                level = logLevel
            }
            .let { logging ->
                OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .addInterceptor(AcceptLanguageInterceptor())
                    .apply {
                        // Adding to interceptors() has the same effect as addInterceptor and
                        // places these after the Accept-Language one; an empty list adds none.
                        okhttpInterceptors.forEach {
                            interceptors().add(it)
                        }
                    }
                    .build()
            }
    }
}
