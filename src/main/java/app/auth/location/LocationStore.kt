/*
 * Extends authentication storage with access to a cart repository and city selection.
 */
package app.auth.location

import app.cart.data.CartRepository
import app.cities.model.CitiesResponse
import authentication.local.AuthenticationStorage

interface LocationStore : AuthenticationStorage {
    fun getLocator(): CartRepository
    fun setSelectedCity(cityModel: CitiesResponse)
}
