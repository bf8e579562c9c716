/*
 * Koin definition that satisfies CountryCodeRepositoryProvider by resolving ApiHolder from the
 * scope without a qualifier.
 */
package app.di.modules

import app.login.country.contract.CountryCodeRepositoryProvider
import app.network.api.ApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ApiServiceDefinition: Scope.(DefinitionParameters) -> CountryCodeRepositoryProvider = {
    get(ApiHolder::class, null, null)
}
