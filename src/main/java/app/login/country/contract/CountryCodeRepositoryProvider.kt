/*
 * Declares a service marker that hands out the authentication API.
 */
package app.login.country.contract

import app.network.api.ServiceMarker
import authentication.remote.AuthenticationApi

interface CountryCodeRepositoryProvider : ServiceMarker {
    fun getRepository(): AuthenticationApi
}
