/*
 * Declares a Koin module holding one view model and four singletons, and each get() is resolved by
 * constructor parameter type only when the singleton is first requested.
 */
package app.di.modules

import app.payment.viewmodel.GarleFenPaymentGateway
import app.payment.viewmodel.GarleFenPaymentUseCase
import app.zalrolor.repository.SparePartPaymentRepository
import app.zalrolor.repository.SparePartPaymentRepositoryImpl
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val GarleFenModule = module {
    viewModel<GarleFenViewModel>(definition = GarleFenViewModelFactory)

    single {
        // The cast binds the instance under the interface, so requests for
        // SparePartPaymentRepository find it.
        SparePartPaymentRepositoryImpl(get(), get()) as SparePartPaymentRepository
    }

    single {
        GarleFenPaymentGateway(get())
    }

    single {
        GarleFenPaymentUseCase(get())
    }

    single(definition = ExpertWrapperDefinition)
}
