package app.di.modules

import app.network.api.ApiServices

/**
 * The API services take the z.d0 instance resolved from the scope.
 */
val locationServiceDefinition: x.d.c.n.a_2.(x.d.c.k.a_2) -> ApiServices = {
    ApiServices(a(z.d0::class, null, null))
}
