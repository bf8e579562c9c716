package app.di.modules

import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration

/**
 * Binds the application's start-up values under the names that the other definitions read, with
 * the Gson and HTTP client built from them.
 */
fun NetworkModule(
    baseUrl: String,
    prefsName: String,
    isDebug: Boolean,
    interceptors: List<Interceptor>
): ModuleDeclaration = {
    single(named("base-url"), definition = TitleProvider(baseUrl))
    single(named("shared-preferences-name"), definition = NameProvider(prefsName))
    single(named("is-debug")) { isDebug }
    single(named("interceptors")) { interceptors }
    single(definition = GsonDefinition)
    single(definition = HttpClientFactory)
}
