/*
 * Callable object that builds the RemoteApi Retrofit service at AppModules.apiBaseUrl from the
 * given Gson and client, through the shared ServiceBuilder.
 */
package app.di

import app.network.api2.RemoteApi
import com.google.gson.Gson
import okhttp3.OkHttpClient

internal object GsonApiFactory : (Gson, OkHttpClient) -> RemoteApi {
    override fun invoke(gson: Gson, client: OkHttpClient): RemoteApi =
        ServiceBuilder.instance.create(AppModules.apiBaseUrl, gson, client, RemoteApi::class.java)
}
