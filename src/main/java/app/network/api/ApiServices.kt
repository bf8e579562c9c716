/*
 * Implements ApiHolder by creating every service proxy from a single Retrofit instance when the
 * object is constructed, so all services share that instance's base URL, client and converters.
 * Each accessor just returns the stored proxy, so callers get the same object on every call.
 * getRepository supplies the authentication service for CountryCodeRepositoryProvider.
 */
package app.network.api

import app.address.api.AddressApi
import app.billing.remote.SubmitOrderApi
import app.cities.contract.CitiesApi
import app.home.market.remote.MarketService
import app.maintenance.data.remote.MaintenanceApi
import app.order.api.OrderApi
import app.order.remote.MarketplaceApi
import app.spareparts.api.SparePartsOrderApi
import app.zalrolor.api.SparePartPaymentApi
import app.user.api.UserApi
import app.vehicles.remote.VehicleApi
import authentication.remote.AuthenticationApi
import myorders.remote.MyOrdersApi
import retrofit2.Retrofit

class ApiServices(retrofit: Retrofit) : ApiHolder, ServiceMarker {

    /**
     * retrofit.create only builds a dynamic proxy here. With Retrofit's default settings, each
     * method's annotations are checked on its first call, not at construction.
     */
    val completeProfileApi = retrofit.create<UserApi>(UserApi::class.java)

    val authenticationApi = retrofit.create<AuthenticationApi>(AuthenticationApi::class.java)

    val marketCategoriesApi = retrofit.create<MarketService>(MarketService::class.java)

    private val citiesApi = retrofit.create<CitiesApi>(CitiesApi::class.java)

    val sparePartSettingsApi = retrofit.create<AddressApi>(AddressApi::class.java)

    val carsApi = retrofit.create<VehicleApi>(VehicleApi::class.java)

    val completeOrderApi = retrofit.create<MarketplaceApi>(MarketplaceApi::class.java)

    val submitOrderApi = retrofit.create<SubmitOrderApi>(SubmitOrderApi::class.java)

    val myOrdersApi = retrofit.create<MyOrdersApi>(MyOrdersApi::class.java)

    val createSparePartApi = retrofit.create<SparePartsOrderApi>(SparePartsOrderApi::class.java)
    val sparePartPaymentApi = retrofit.create<SparePartPaymentApi>(SparePartPaymentApi::class.java)

    val servicesApi = retrofit.create<MaintenanceApi>(MaintenanceApi::class.java)

    val midEastApi = retrofit.create<OrderApi>(OrderApi::class.java)

    /**
     * The authentication service has no named ApiHolder accessor, so this override is how
     * ApiHolder users get it.
     */
    override fun getRepository(): AuthenticationApi {
        return authenticationApi
    }

    /**
     * Each public val and its same-named override coexist because Kotlin compiles the val to a
     * getMidEastApi-style getter. Renaming one therefore needs care with the other.
     */
    override fun midEastApi(): OrderApi {
        return midEastApi
    }

    override fun submitOrderApi(): SubmitOrderApi {
        return submitOrderApi
    }

    override fun createSparePartApi(): SparePartsOrderApi {
        return createSparePartApi
    }

    override fun marketCategoriesApi(): MarketService {
        return marketCategoriesApi
    }

    override fun completeOrderApi(): MarketplaceApi {
        return completeOrderApi
    }

    override fun servicesApi(): MaintenanceApi {
        return servicesApi
    }

    override fun sparePartSettingsApi(): AddressApi {
        return sparePartSettingsApi
    }

    override fun carsApi(): VehicleApi {
        return carsApi
    }

    override fun myOrdersApi(): MyOrdersApi {
        return myOrdersApi
    }

    override fun sparePartPaymentApi(): SparePartPaymentApi {
        return sparePartPaymentApi
    }

    override fun completeProfileApi(): UserApi {
        return completeProfileApi
    }
}
