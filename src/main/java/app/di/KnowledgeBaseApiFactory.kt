/*
 * Creates the ApiKnowledgeBase service through ServiceBuilder from a given Gson and OkHttpClient.
 */
package app.di

import app.network.api2.ApiKnowledgeBase
import com.google.gson.Gson
import okhttp3.OkHttpClient

internal object KnowledgeBaseApiFactory : (Gson, OkHttpClient) -> ApiKnowledgeBase {
    override fun invoke(factory: Gson, client: OkHttpClient): ApiKnowledgeBase {
        // The base URL comes from the "stand.in.chat" system property. The built-in default
        // applies only when that property is unset.
        return ServiceBuilder.instance.create(
            baseUrl = System.getProperty("stand.in.chat") ?: "https://_dps_.support.example",
            gson = factory,
            client = client,
            clazz = ApiKnowledgeBase::class.java
        )
    }
}
