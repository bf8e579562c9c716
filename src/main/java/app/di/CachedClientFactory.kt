package app.di

import app.network.interceptor.SecretInterceptor
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

// The combined result is left at its default value.
internal val CachedClientFactory: Definition<OkHttpClient> = {
    HttpClientBuilder.create(
        cache = get(),
        repository = get(),
        secretInterceptor = SecretInterceptor(
            get()
        )
    )
}
