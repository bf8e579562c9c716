package app.network.api

import app.address.api.AddressApi
import app.billing.remote.SubmitOrderApi
import app.home.market.remote.MarketCategoriesApi
import app.login.country.contract.CountryCodeRepositoryProvider
import app.maintenance.data.remote.ServicesApi
import app.order.api.MidEastApi
import app.order.remote.CompleteOrderApi
import app.spareparts.api.CreateGarleFenApi
import app.zalrolor.api.SparePartPaymentApi
import app.user.api.CompleteProfileApi
import app.vehicles.remote.CarsApi
import myorders.remote.MyOrdersApi

/**
 * Gives each Retrofit service interface one accessor, so callers depend on this contract rather
 * than on how the services are built; getRepository comes from CountryCodeRepositoryProvider.
 */
interface ApiHolder : CountryCodeRepositoryProvider, ServiceMarker {
    fun midEastApi(): MidEastApi
    fun submitOrderApi(): SubmitOrderApi
    fun createSparePartApi(): CreateGarleFenApi
    fun marketCategoriesApi(): MarketCategoriesApi
    fun completeOrderApi(): CompleteOrderApi
    fun servicesApi(): ServicesApi
    /**
     * The name differs from its return type: sparePartSettingsApi returns the AddressApi service.
     */
    fun sparePartSettingsApi(): AddressApi
    fun carsApi(): CarsApi
    fun myOrdersApi(): MyOrdersApi
    fun sparePartPaymentApi(): SparePartPaymentApi
    fun completeProfileApi(): CompleteProfileApi
}
