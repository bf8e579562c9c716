package app.di.modules

import app.login.country.contract.CountryCodeRepositoryProvider
import app.network.api.ApiHolder

/**
 * Returns the resolved ApiHolder as the country code provider.
 */
val apiServiceDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> CountryCodeRepositoryProvider = {
    a(ApiHolder::class, null, null)
}
