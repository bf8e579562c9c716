package com.lannotix.fortpaymentsdk.data.network

import com.google.gson.Gson
import com.lannotix.fortpaymentsdk.data.repository.datasource.FortEndpoint

import java.util.Objects
import java.util.concurrent.TimeUnit

import v.e0

import z.d0
import z.i0.a.h
import z.j0.a.a_2
import z.j0.b.k_2

/**
 * Every getInstance call replaces instance, so an endpoint returned earlier keeps its own client
 * and base URL.
 */
internal object RetrofitClient {
    private const val CONNECT_TIMEOUT_SECONDS = 30L * 1000

    private var instance: FortEndpoint? = null

    // Builds a new endpoint on every call and keeps the latest one.
    fun getInstance(baseUrl: String): FortEndpoint {
        val clientBuilder = e0.a_2()
        clientBuilder.d(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        clientBuilder.c(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        clientBuilder.b(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        val client = e0(clientBuilder)

        val retrofit = d0.b()
        retrofit.a(baseUrl)
        retrofit.c(client)
        // requireNonNull throws NullPointerException with "factory == null" for a null factory;
        // k_2 is added to d before the Gson-based entry.
        retrofit.d.add(Objects.requireNonNull(k_2(), "factory == null"))
        retrofit.e.add(Objects.requireNonNull(h(null, false), "factory == null"))
        retrofit.d.add(Objects.requireNonNull(a_2.c(Gson()), "factory == null"))
        instance = retrofit.b().b(FortEndpoint::class.java)
        return instance!!
    }
}
