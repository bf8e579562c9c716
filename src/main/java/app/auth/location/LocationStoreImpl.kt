/*
 * Holds preferences and the authentication source, and hands out a cart repository created from
 * the context. The selected city is written to preferences, and Koin lookups go through the global
 * context holder.
 */
package app.auth.location

import android.content.Context
import app.cart.data.CartRepository
import app.cart.data.CartRepositoryImpl
import app.cities.model.CitiesResponse
import language.local.AppPrefs
import authentication.local.AuthenticationLocalDataSource
import org.koin.core.context.KoinContextHandler

class LocationStoreImpl(
    private val sharedPreferences: AppPrefs,
    private val authenticationManager: AuthenticationLocalDataSource,
    context: Context
) : LocationStore {
    /**
     * Created once per store, so every getLocator call returns this same repository.
     */
    private val locator: CartRepository = CartRepositoryImpl(context)

    override fun getLocalDataSource(): AuthenticationLocalDataSource {
        return authenticationManager
    }
    /**
     * Saves under the fixed "selected_city" key, so a later call overwrites the earlier city.
     */
    override fun setSelectedCity(value: CitiesResponse) {
        sharedPreferences.putValue("selected_city", value)
    }
    override val preferenceStore: AppPrefs
        get() = sharedPreferences
    override fun getKoin(): org.koin.core.Koin {
        return KoinContextHandler.get()
    }
    override fun getLocator(): CartRepository {
        return locator
    }
}
