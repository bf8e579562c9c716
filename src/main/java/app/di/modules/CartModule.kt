/*
 * Adds four definitions to the module's root scope: one factory for CartViewModel, built by
 * CartViewModelFactory, and singletons for OrderApi, GetCartItemsUseCase and GetCartPriceUseCase,
 * each built by the factory object passed beside it.
 */
package app.di.modules

import app.bill.repository.OrderApi
import app.bill.viewmodel.GetCartItemsUseCase
import app.bill.viewmodel.GetCartPriceUseCase
import com.zenronix.zenronix.cart.view.CartViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel

// Registers the cart view model as a factory and its dependencies as singletons
object CartModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Kind.Factory makes Koin run CartViewModelFactory on each request. The null qualifier and
        // the empty secondary-type list mean the definition is found by the CartViewModel class
        // alone.
        val viewModelDefinition = BeanDefinition(module.rootScope, CartViewModel::class, null, CartViewModelFactory,
            Kind.Factory, emptyList(), module.makeOptions(false, false))
        module.rootScope.save(viewModelDefinition)
        // Marks this definition as a view model one for Koin's Android view model support.
        viewModelDefinition.setIsViewModel()
        // Kind.Single makes Koin build this once and hand out that same instance afterwards.
        module.rootScope.save(BeanDefinition(module.rootScope, OrderApi::class, null, AccountServiceFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
        module.rootScope.save(BeanDefinition(module.rootScope, GetCartItemsUseCase::class, null, ReceiptAdapterFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
        module.rootScope.save(BeanDefinition(module.rootScope, GetCartPriceUseCase::class, null, QuotaBridgeFactory,
            Kind.Single, emptyList(), module.makeOptions(false, false)))
    }
}
