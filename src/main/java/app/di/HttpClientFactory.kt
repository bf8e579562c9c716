package app.di

import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

// The secret interceptor is left at its default value.
internal val HttpClientFactory: Definition<OkHttpClient> = {
    HttpClientBuilder.create(
        cache = get(),
        repository = get(),
        combinedResult = get()
    )
}
