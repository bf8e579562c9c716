package app.network.api

import app.address.api.AddressApi
import app.billing.remote.SubmitOrderApi
import app.cities.contract.CitiesApi
import app.home.market.remote.MarketCategoriesApi
import app.maintenance.data.remote.ServicesApi
import app.order.api.MidEastApi
import app.order.remote.CompleteOrderApi
import app.spareparts.api.CreateGarleFenApi
import app.zalrolor.api.SparePartPaymentApi
import app.user.api.CompleteProfileApi
import app.vehicles.remote.CarsApi
import authentication.remote.AuthenticationApi
import myorders.remote.MyOrdersApi
import retrofit2.Retrofit

/**
 * Builds every service proxy once from the same Retrofit instance, so all services share its base
 * URL, client and converters. The accessor methods hand out these same instances each time.
 */
class ApiServices(retrofit: Retrofit) : ApiHolder, ServiceMarker {

    val completeProfileApi = retrofit.create<CompleteProfileApi>(CompleteProfileApi::class.java)

    val authenticationApi = retrofit.create<AuthenticationApi>(AuthenticationApi::class.java)

    val marketCategoriesApi = retrofit.create<MarketCategoriesApi>(MarketCategoriesApi::class.java)

    /**
     * citiesApi is created with the others but is not exposed through ApiHolder or any public
     * property.
     */
    private val citiesApi = retrofit.create<CitiesApi>(CitiesApi::class.java)

    val sparePartSettingsApi = retrofit.create<AddressApi>(AddressApi::class.java)

    val carsApi = retrofit.create<CarsApi>(CarsApi::class.java)

    val completeOrderApi = retrofit.create<CompleteOrderApi>(CompleteOrderApi::class.java)

    val submitOrderApi = retrofit.create<SubmitOrderApi>(SubmitOrderApi::class.java)

    val myOrdersApi = retrofit.create<MyOrdersApi>(MyOrdersApi::class.java)

    val createSparePartApi = retrofit.create<CreateGarleFenApi>(CreateGarleFenApi::class.java)
    val sparePartPaymentApi = retrofit.create<SparePartPaymentApi>(SparePartPaymentApi::class.java)

    val servicesApi = retrofit.create<ServicesApi>(ServicesApi::class.java)

    val midEastApi = retrofit.create<MidEastApi>(MidEastApi::class.java)

    /**
     * Serves CountryCodeRepositoryProvider: the "repository" it returns is the authentication
     * service.
     */
    override fun getRepository(): AuthenticationApi {
        return authenticationApi
    }

    override fun midEastApi(): MidEastApi {
        return midEastApi
    }

    override fun submitOrderApi(): SubmitOrderApi {
        return submitOrderApi
    }

    override fun createSparePartApi(): CreateGarleFenApi {
        return createSparePartApi
    }

    override fun marketCategoriesApi(): MarketCategoriesApi {
        return marketCategoriesApi
    }

    override fun completeOrderApi(): CompleteOrderApi {
        return completeOrderApi
    }

    override fun servicesApi(): ServicesApi {
        return servicesApi
    }

    override fun sparePartSettingsApi(): AddressApi {
        return sparePartSettingsApi
    }

    override fun carsApi(): CarsApi {
        return carsApi
    }

    override fun myOrdersApi(): MyOrdersApi {
        return myOrdersApi
    }

    override fun sparePartPaymentApi(): SparePartPaymentApi {
        return sparePartPaymentApi
    }

    override fun completeProfileApi(): CompleteProfileApi {
        return completeProfileApi
    }
}
