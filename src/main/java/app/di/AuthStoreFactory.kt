/*
 * Koin definition obtaining ApiArticle from AuthApiFactory, given one type-resolved dependency and
 * the "auth"-qualified binding.
 */
package app.di

import app.network.api2.ApiArticle
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val AuthStoreFactory: Definition<ApiArticle> = {
    AuthApiFactory.invoke(
        get(),
        get(named("auth"))
    )
}
