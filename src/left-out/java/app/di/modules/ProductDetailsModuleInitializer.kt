package app.di.modules

import app.delivery.repository.EstimatedDeliveryRepository
import app.address.usecase.AddressLocationUseCase
import com.zenronix.zenronix.productdetails.view.ProductDetailsViewModel

/**
 * Registers the product details view model as Factory, so each request builds a new one, and its
 * dependencies as Single.
 */
fun x.d.c.j.a_2.productDetailsModule() {
    val beanDefinition: x.d.c.f.a_2<Any> = x.d.c.f.a_2(
        a,
        ProductDetailsViewModel::class,
        null,
        ProductDetailsViewModelFactory,
        x.d.c.f.c.Factory,
        emptyList(),
        a(false, false)
    )
    // The definition is kept in a local so the same object can be added and then passed on.
    a.a(beanDefinition)
    // Receives the definition already added above; keep this after the add.
    g.a.a.a.x0.m.l1.a_2.L0(beanDefinition)
    a.a(
        x.d.c.f.a_2(
            a,
            AddressLocationUseCase::class,
            null,
            AddressLocationUseCaseDefinition,
            x.d.c.f.c.Single,
            listOf(),
            a(false, false)
        )
    )
    // Single: one shared EstimatedDeliveryRepository for every lookup in this module.
    a.a(
        x.d.c.f.a_2(
            a,
            EstimatedDeliveryRepository::class,
            null,
            EstimatedDeliveryRepositoryDefinition,
            x.d.c.f.c.Single,
            listOf(),
            a(false, false)
        )
    )
}
