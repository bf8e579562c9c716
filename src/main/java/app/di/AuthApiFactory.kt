/*
 * Callable object that builds the ApiArticle Retrofit service at AppModules.apiBaseUrl from the
 * given Gson and client, through the shared ServiceBuilder.
 */
package app.di

import app.network.api2.ApiArticle
import com.google.gson.Gson
import okhttp3.OkHttpClient

internal object AuthApiFactory : (Gson, OkHttpClient) -> ApiArticle {
    override fun invoke(gson: Gson, client: OkHttpClient): ApiArticle =
        ServiceBuilder.instance.create(AppModules.apiBaseUrl, gson, client, ApiArticle::class.java)
}
