/*
 * Builds a FortEndpoint through Retrofit for the given base URL, on an OkHttp client with
 * 30-second connect, read and write timeouts, RxJava2 call adaptation and scalar then Gson body
 * conversion.
 */
package com.lannotix.fortpaymentsdk.data.network

import com.google.gson.Gson
import com.lannotix.fortpaymentsdk.data.repository.datasource.FortEndpoint

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object RetrofitClient {
    private const val CONNECT_TIMEOUT_SECONDS = 30L

    private var instance: FortEndpoint? = null

    // Builds a new endpoint on every call and keeps the latest one.
    fun getInstance(baseUrl: String): FortEndpoint {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        clientBuilder.readTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        val client = clientBuilder.build()

        val retrofit = Retrofit.Builder()
        // Retrofit rejects a base URL that is malformed or whose path does not end in '/'.
        retrofit.baseUrl(baseUrl)
        retrofit.client(client)
        // The scalars converter is added before the Gson one.
        retrofit.addConverterFactory(ScalarsConverterFactory.create())
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // Retrofit tries converters in registration order, so String and primitive bodies go to
        // the scalars converter and everything else reaches Gson.
        retrofit.addConverterFactory(GsonConverterFactory.create(Gson()))
        instance = retrofit.build().create(FortEndpoint::class.java)
        return instance!!
    }
}
