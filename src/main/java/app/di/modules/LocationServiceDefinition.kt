package app.di.modules

import app.network.api.ApiServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The API services take the Retrofit instance resolved from the scope.
 */
val LocationServiceDefinition: Scope.(DefinitionParameters) -> ApiServices = {
    ApiServices(get(Retrofit::class, null, null))
}
