/*
 * Adds three definitions to the module's root scope: a factory for MyOrderViewModel, made by
 * MyOrderViewModelFactory, and singletons for OrderDataSource and GetMyOrderUseCase.
 */
package app.di.modules

import myorders.repository.OrderDataSource
import myorders.viewmodel.GetMyOrderUseCase
import com.zenronix.zenronix.myorders.view.MyOrderViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel

// Registers the order list view model as a factory and its dependencies as singletons
object MyOrderModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // A factory definition yields a new view model per request. The null qualifier and the
        // empty type list bind it to its class alone.
        val viewModelDefinition = BeanDefinition(module.rootScope, MyOrderViewModel::class, null, MyOrderViewModelFactory,
            Kind.Factory, emptyList(), module.makeOptions(false, false))
        module.rootScope.save(viewModelDefinition)
        viewModelDefinition.setIsViewModel()
        // Singletons are built once and then shared.
        module.rootScope.save(BeanDefinition(module.rootScope, OrderDataSource::class, null, OrderServiceFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
        module.rootScope.save(BeanDefinition(module.rootScope, GetMyOrderUseCase::class, null, HistoryAdapterFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
    }
}
