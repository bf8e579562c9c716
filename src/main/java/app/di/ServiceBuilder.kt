/*
 * Wraps Retrofit.Builder so that each API interface is created with a given base URL, Gson
 * instance and client.
 */
package app.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Makes the Retrofit services of the chat APIs.
 */
internal class ServiceBuilder {

    /**
     * The scalars converter comes first, so String and primitive bodies are read as plain text
     * before Gson is tried on anything else.
     */
    fun <T> create(baseUrl: String, gson: Gson, client: OkHttpClient, clazz: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(clazz)

    companion object {
        val instance = ServiceBuilder()
    }
}
