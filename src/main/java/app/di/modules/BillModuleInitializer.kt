/*
 * Registers the billing definitions in a Koin module's root scope. BillViewModel is a factory
 * definition marked as a view model, and five singletons cover the repositories, use cases and
 * presentation component. A factory definition builds a new BillViewModel on every request. Each
 * Kind.Single entry is created once per Koin container and then shared. Each definition pairs a
 * class with the function that builds it, and all six pass the same option flags. None lists
 * secondary types, so each can be found only by the exact class it is registered under.
 */
package app.di.modules

import app.billing.repository.SubmitOrderRepository
import app.billing.domain.BillCarsRepository
import app.billing.domain.BillOrderUseCase
import app.billing.domain.BillPaymentUseCase
import app.billing.domain.BillPresentationComponent
import com.zenronix.zenronix.billandpayment.view.BillViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Runs with the Module as receiver, so rootScope and makeOptions refer to that module. The view
 * model definition is held in a variable so that setIsViewModel can be called on that same
 * definition once it is saved.
 */
val BillModuleInitializer: Module.() -> Unit = {
    val beanDefinition: BeanDefinition<Any> = BeanDefinition(
        rootScope,
        BillViewModel::class,
        null,
        BillViewModelFactory,
        Kind.Factory,
        listOf(),
        makeOptions(false, false)
    )
    rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    rootScope.save(
        BeanDefinition(
            rootScope,
            SubmitOrderRepository::class,
            null,
            SubmitOrderRepositoryFactory,
            Kind.Single,
            emptyList(),
            makeOptions(false, false)
        )
    )
    rootScope.save(
        BeanDefinition(
            rootScope,
            BillPaymentUseCase::class,
            null,
            BillPaymentUseCaseDefinition,
            Kind.Single,
            emptyList(),
            makeOptions(false, false)
        )
    )
    rootScope.save(
        BeanDefinition(
            rootScope,
            BillPresentationComponent::class,
            null,
            PresentationComponentDefinition,
            Kind.Single,
            emptyList(),
            makeOptions(false, false)
        )
    )
    rootScope.save(
        BeanDefinition(
            rootScope,
            BillCarsRepository::class,
            null,
            BillCarsRepositoryDefinition,
            Kind.Single,
            listOf(),
            makeOptions(false, false)
        )
    )
    rootScope.save(
        BeanDefinition(
            rootScope,
            BillOrderUseCase::class,
            null,
            BillOrderUseCaseDefinition,
            Kind.Single,
            emptyList(),
            makeOptions(false, false)
        )
    )
}
