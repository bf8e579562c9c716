/*
 * Lists the network services the app's repositories reach, with one accessor per Retrofit
 * interface. It also inherits getRepository from CountryCodeRepositoryProvider and the
 * ServiceMarker tag. SubmitOrderRepository receives it as its remote data source.
 */
package app.network.api

import app.address.api.AddressApi
import app.billing.remote.SubmitOrderApi
import app.home.market.remote.MarketService
import app.login.country.contract.CountryCodeRepositoryProvider
import app.maintenance.data.remote.MaintenanceApi
import app.order.api.OrderApi
import app.order.remote.MarketplaceApi
import app.spareparts.api.SparePartsOrderApi
import app.zalrolor.api.SparePartPaymentApi
import app.user.api.UserApi
import app.vehicles.remote.VehicleApi
import myorders.remote.MyOrdersApi

interface ApiHolder : CountryCodeRepositoryProvider, ServiceMarker {
    fun midEastApi(): OrderApi
    fun submitOrderApi(): SubmitOrderApi
    fun createSparePartApi(): SparePartsOrderApi
    fun marketCategoriesApi(): MarketService
    /**
     * This service also hosts the STC Pay authorize and confirm calls used by
     * SubmitOrderRepository.
     */
    fun completeOrderApi(): MarketplaceApi
    fun servicesApi(): MaintenanceApi
    fun sparePartSettingsApi(): AddressApi
    fun carsApi(): VehicleApi
    fun myOrdersApi(): MyOrdersApi
    fun sparePartPaymentApi(): SparePartPaymentApi
    fun completeProfileApi(): UserApi
}
