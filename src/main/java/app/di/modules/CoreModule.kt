/*
 * Lists the shared singletons, most of them built by named definition objects. A few are declared
 * inline and take their one argument from the scope by type, and bind also registers a definition
 * under a second type, as with CartDataSource and VehicleRepository.
 */
package app.di.modules

import app.cars.repository.VehicleRepository
import app.cart.data.CartDataSource
import app.common.ui.Connectivity
import app.mycars.usecase.DeleteCarUseCase
import app.settings.repository2.ISettingsRepository
import o.q.a.p.usecase.ConfirmOrderUseCase
import o.q.a.p.usecase.SubmitOrderUseCase
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Registers the data sources, repositories and use cases that several screens share; each is a
 * single, created on first lookup.
 */
val CoreModule: Module.() -> Unit = {
    single(definition = UseCaseDefinition) bind CartDataSource::class
    single(definition = SettingsDefinition)
    single(definition = ApiClientDefinition)
    single(definition = CartDefinition)
    single(definition = CartQuantityStoreFactory)
    single(definition = SubcategoryCacheFactory)
    single(definition = CombinedGatewayDefinition) bind VehicleRepository::class
    single(definition = GetCarsUseCaseDefinition)
    single(definition = AddCarUseCaseDefinition)
    single(definition = CatalogDefinition)
    single(definition = SetDefaultCarUseCaseFactory)
    single {
        // get() infers its type from the DeleteCarUseCase constructor parameter, so that type must
        // be registered in a loaded module.
        DeleteCarUseCase(get())
    }
    single<ISettingsRepository>(definition = GatewayPairDefinition)
    single(definition = SingleServiceFactory)
    single(definition = BannerDefinition)
    single(definition = ReviewDefinition)
    single(definition = SingleAdapterFactory)
    single(definition = MappedSingleDefinition)
    single<Connectivity>(definition = LocationProviderDefinition)
    single(definition = GetOrderUseCaseFactory)
    single {
        // SubmitOrderUseCase and ConfirmOrderUseCase are separate singles, each resolving its own
        // dependency by constructor type.
        SubmitOrderUseCase(get())
    }
    single {
        ConfirmOrderUseCase(get())
    }
}
