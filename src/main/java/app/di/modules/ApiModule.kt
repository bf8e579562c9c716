/*
 * Declares a single Retrofit instance, built on its first request from bindings in the scope.
 */
package app.di.modules

import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit instance that every API service is created from: the base URL, HTTP client and
 * Gson bound by NetworkModule.
 */
val ApiModule: ModuleDeclaration = {
    single {
        // Needs a String named base-url, an unqualified OkHttpClient and an unqualified Gson; only
        // a Gson converter is added.
        Retrofit.Builder()
            .baseUrl(get<String>(named("base-url")))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
    }
}
