/*
 * Registers the product details definitions in a module's root scope. ProductDetailsViewModel is a
 * factory definition marked as a view model, so a new instance is built per request.
 * AddressLocationUseCase and EstimatedDeliveryRepository are singletons shared across the
 * container. No definition lists secondary types.
 */
package app.di.modules

import app.delivery.repository.EstimatedDeliveryRepository
import app.address.usecase.AddressLocationUseCase
import com.zenronix.zenronix.productdetails.view.ProductDetailsViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Runs with the Module as receiver. The view model definition is kept in a variable so
 * setIsViewModel can be called on it after saving.
 */
val ProductDetailsModuleInitializer: Module.() -> Unit = {
    val beanDefinition: BeanDefinition<Any> = BeanDefinition(
        rootScope,
        ProductDetailsViewModel::class,
        null,
        ProductDetailsViewModelFactory,
        Kind.Factory,
        emptyList(),
        makeOptions(false, false)
    )
    rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    rootScope.save(
        BeanDefinition(
            rootScope,
            AddressLocationUseCase::class,
            null,
            AddressLocationUseCaseDefinition,
            Kind.Single,
            listOf(),
            makeOptions(false, false)
        )
    )
    rootScope.save(
        BeanDefinition(
            rootScope,
            EstimatedDeliveryRepository::class,
            null,
            EstimatedDeliveryRepositoryDefinition,
            Kind.Single,
            listOf(),
            makeOptions(false, false)
        )
    )
}
