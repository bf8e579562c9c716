package app.di

import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

// Secret interceptor and combined result are left at their default values.
internal val BasicClientFactory: Definition<OkHttpClient> = {
    HttpClientBuilder.create(
        cache = get(),
        repository = get()
    )
}
