package app.di.modules

import app.billing.repository.SubmitOrderRepository
import app.billing.domain.BillCarsRepository
import app.billing.domain.BillOrderUseCase
import app.billing.domain.BillPaymentUseCase
import app.billing.domain.BillPresentationComponent
import com.zenronix.zenronix.billandpayment.view.BillViewModel

/**
 * Registers BillViewModel as Factory, a new instance per request, and its repositories and use
 * cases as Single shared instances.
 */
fun x.d.c.j.a_2.billModule() {
    val beanDefinition: x.d.c.f.a_2<Any> = x.d.c.f.a_2(
        a,
        BillViewModel::class,
        null,
        BillViewModelFactory,
        x.d.c.f.c.Factory,
        listOf(),
        a(false, false)
    )
    // The definition is kept in a local so the same object can be added and then passed on.
    a.a(beanDefinition)
    // Receives the definition already added above; keep this after the add.
    g.a.a.a.x0.m.l1.a_2.L0(beanDefinition)
    a.a(
        x.d.c.f.a_2(
            a,
            SubmitOrderRepository::class,
            null,
            SubmitOrderRepositoryDefinition,
            x.d.c.f.c.Single,
            emptyList(),
            a(false, false)
        )
    )
    // Single: the payment use case is created once and shared.
    a.a(
        x.d.c.f.a_2(
            a,
            BillPaymentUseCase::class,
            null,
            BillPaymentUseCaseDefinition,
            x.d.c.f.c.Single,
            emptyList(),
            a(false, false)
        )
    )
    // Registered under BillPresentationComponent, so lookups must use that type.
    a.a(
        x.d.c.f.a_2(
            a,
            BillPresentationComponent::class,
            null,
            PresentationComponentDefinition,
            x.d.c.f.c.Single,
            emptyList(),
            a(false, false)
        )
    )
    // Registered under BillCarsRepository, separate from the CarsRepository definition.
    a.a(
        x.d.c.f.a_2(
            a,
            BillCarsRepository::class,
            null,
            BillCarsRepositoryDefinition,
            x.d.c.f.c.Single,
            listOf(),
            a(false, false)
        )
    )
    // Single: the order use case is created once and shared.
    a.a(
        x.d.c.f.a_2(
            a,
            BillOrderUseCase::class,
            null,
            BillOrderUseCaseDefinition,
            x.d.c.f.c.Single,
            emptyList(),
            a(false, false)
        )
    )
}
