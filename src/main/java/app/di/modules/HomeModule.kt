/*
 * Function applied to a Koin Module that registers the home-area bindings: one view model through
 * the viewModel DSL and the rest as singletons, each built by a definition object from this
 * package. These calls only declare bindings, and nothing is constructed until some caller
 * resolves the type. Because dependencies are looked up at that moment, the order of registration
 * here does not decide the order of creation.
 */
package app.di.modules

import app.cities.repository.CitiesRepository
import app.cities.viewmodel.CitiesDetailViewModel
import app.cities.viewmodel.CitiesViewModel
import app.gallaza.data.repository.OrderRepository
import app.gallaza.domain.WishlistRepository
import app.maintenance.data.repository.ServicesRepository
import app.booking.viewmodel.ReservationViewModel
import app.home.market.repository.CategoriesRepository
import app.market.data.CategoryRepositoryHolder
import app.market.data.CategoryRepositoryUseCase
import com.zenronix.zenronix.home.market.view.MarketViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object HomeModule : Lambda<Unit>(1), Function1<Module, Unit> {

    override fun invoke(module: Module): Unit {
        // MarketViewModel is the only type here registered with viewModel, so Koin's Android view
        // model support scopes it to its owner instead of keeping one shared instance.
        module.viewModel<MarketViewModel>(definition = MarketViewModelFactory)

        module
            .single<CategoriesRepository>(definition = OrderDefinition)

        module
            .single<OrderRepository>(definition = DualDependencyFactory)

        module
            .single<CategoryRepositoryUseCase>(definition = RepositoryHolderFactory)

        module
            .single<ServicesRepository>(definition = ServicesRepositoryFactory)

        // ReservationViewModel, CitiesViewModel and CitiesDetailViewModel are registered with
        // single rather than viewModel. Each therefore resolves to one shared instance for the
        // Koin container's lifetime, not to one per owner.
        module
            .single<ReservationViewModel>(definition = WebServiceDefinition)

        module
            .single<CitiesRepository>(definition = CitiesRepositoryDefinition)

        module
            .single<CitiesViewModel>(definition = CitiesViewModelDefinition)

        module
            .single<CitiesDetailViewModel>(definition = ProfileWrapperDefinition)

        module
            .single<CategoryRepositoryHolder>(definition = ListingWrapperDefinition)

        module
            .single<WishlistRepository>(definition = WishlistDefinition)
    }
}
